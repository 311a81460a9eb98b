/*
 * A plain SeekBar subclass with no behaviour of its own, so layouts can name it.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The players' progress bar.
 */
public class PlayerSeekBar extends SeekBar
{
    public PlayerSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
