package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab title whose colour marks the selected tab.
 */
public class HMTitle extends TextView
{
    public HMTitle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Takes a colour resource. */
    public void setTitleColor(int colorResId)
    {
        setTextColor(getResources().getColor(colorResId));
    }
}
