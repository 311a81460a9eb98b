/*
 * Builds its content from a bare ProgressBar with no layout resource; cancelable decides whether
 * the back key dismisses it.
 */
package com.syrovan.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown while a request runs.
 */
public final class WaitDialog extends Dialog
{
    public WaitDialog(Context context, boolean cancelable)
    {
        super(context);
        setCancelable(cancelable);
        setContentView(new ProgressBar(context));
    }
}
