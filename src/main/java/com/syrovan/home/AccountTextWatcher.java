/*
 * Clears the login tip text on every edit of the account field, and empties the password field
 * once the account text is empty. The check uses TimeFormatter.isEmpty on the text it reads back
 * from accountEdit.
 */
package com.syrovan.home;

import android.text.Editable;
import android.text.TextWatcher;

import com.syrovan.utility.TimeFormatter;

final class AccountTextWatcher
  implements TextWatcher
{
	AccountTextWatcher(LoginActivity activity)
	{
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable)
	{
		this.activity.tipText.setText("");
		// Reads accountEdit directly rather than the Editable argument, so the check follows the
		// account field wherever this watcher is attached.
		if (TimeFormatter.isEmpty(this.activity.accountEdit.getText().toString()))
		{
			this.activity.passwordEdit.setText("");
		}
	}

	public final void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence text, int start, int before, int count)
	{
	}

	final LoginActivity activity;
}
