package com.syrovan.home;

import android.text.Editable;
import android.text.TextWatcher;

import com.syrovan.utility.TimeFormatter;

/**
 * Any account edit clears the tip text. When TimeFormatter.isEmpty reports the account empty, the
 * password is cleared too.
 */
final class AccountTextWatcher
  implements TextWatcher
{
	AccountTextWatcher(LoginActivity paramLoginActivity)
	{
		this.activity = paramLoginActivity;
	}

	public final void afterTextChanged(Editable paramEditable)
	{
		this.activity.tipText.setText("");
		if (TimeFormatter.isEmpty(this.activity.accountEdit.getText().toString()))
		{
			this.activity.passwordEdit.setText("");
		}
	}

	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	final LoginActivity activity;
}
