package com.syrovan.setting;

import android.widget.EditText;
import android.widget.TextView;

import com.syrovan.custom.WaitDialog;
import com.syrovan.utility.HMActivity;

/**
 * The share content part of ShareSettingActivity: the text, its counter and the wait dialog.
 */
abstract class ShareContentActivity extends HMActivity {
	EditText contentEdit = null;
	TextView countText = null;
	String shareContent = null;
	WaitDialog waitDialog = null;
}
