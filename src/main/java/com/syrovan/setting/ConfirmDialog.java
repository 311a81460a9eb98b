/*
 * Shows a bottom-anchored confirmation dialog with a prompt and two buttons whose texts come from
 * the constructor. The Dialog and its Window are created on the first show and reused after that.
 * The buttons are looked up again on every show, so the listener setters only work once show has
 * run.
 */
package com.syrovan.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dahuajingangyan.client.R;

public final class ConfirmDialog implements OnClickListener {
	private Context context;
	private Dialog dialog;
	private Window window;
	private String title, okText, cancelText;
	private Button okButton, cancelButton;
	private TextView promptView;

	/**
	 * Only stores the context and texts; no view is built until show.
	 */
	public ConfirmDialog(Context context, String title, String okText, String cancelText) {
		this.context = null;
		this.dialog = null;
		this.window = null;
		this.okButton = null;
		this.cancelButton = null;
		this.promptView = null;
		this.title = "";
		this.okText = "";
		this.cancelText = "";
		
		this.context = context;
		this.title = title;
		this.okText = okText;
		this.cancelText = cancelText;
	}

	public final void show() {
		if (dialog == null) {
			dialog = new Dialog(context);
		}
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);

		if (window == null) {
			window = dialog.getWindow();
		}
		// The window gets a transparent background, bottom gravity and a full-size layout, so
		// everything visible is drawn by the layout resource.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setContentView(R.layout.setting_delete_dialog);
		window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		okButton = (Button) window.findViewById(R.id.setting_ok);
		cancelButton = (Button) window.findViewById(R.id.setting_cancel);
		promptView = (TextView) window.findViewById(R.id.setting_tv_prompt);
		promptView.setText(title);
		okButton.setText(okText);
		cancelButton.setText(cancelText);

		// Each show makes this object the buttons' listener again, replacing anything set through
		// setOkListener or setCancelListener, so call those setters after show.
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	public final void setOkListener(OnClickListener listener) {
		okButton.setOnClickListener(listener);
	}

	public final void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public final void setCancelListener(OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	@Override
	public final void onClick(View v) {
		// Every case only breaks, so clicks have no effect until a setter replaces this listener.
		switch (v.getId()) {
		case R.id.setting_ok:
			break;
		case R.id.setting_cancel:
			break;
		default:
			break;
		}
	}

}
