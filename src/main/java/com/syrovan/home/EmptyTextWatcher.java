package com.syrovan.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A watcher with no behaviour; every callback is empty, and the stored activity is never read.
 */
final class EmptyTextWatcher
  implements TextWatcher
{
	EmptyTextWatcher(LoginActivity paramLoginActivity)
	{
		this.activity = paramLoginActivity;
	}

	public final void afterTextChanged(Editable paramEditable)
	{
	}

	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	final LoginActivity activity;
}
