/*
 * TextWatcher for the login screen whose three callbacks do nothing; it keeps only the reference
 * to the login activity.
 */
package com.syrovan.home;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyTextWatcher
  implements TextWatcher
{
	EmptyTextWatcher(LoginActivity activity)
	{
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable)
	{
	}

	public final void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence text, int start, int before, int count)
	{
	}

	final LoginActivity activity;
}
