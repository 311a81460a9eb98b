package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the JazzyViewPager library's page wrapper (not served by any registry): a plain FrameLayout. */
public class d extends FrameLayout {
    public d(Context context) {
        super(context);
    }
}
