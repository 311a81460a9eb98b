package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/** Stand-in for the JazzyViewPager library's pager (not served by any registry): only the members this app calls; no transition animation. */
public class JazzyViewPager extends ViewPager {
    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
        RotateUp, RotateDown, Accordion
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    private final SparseArray<View> pageViews = new SparseArray<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stores the effect; this stand-in draws no transition. */
    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    /** Remembers the page view for a position. */
    public void a(View page, int position) {
        pageViews.put(position, page);
    }

    /** The page view remembered for a position, or null. */
    public View b(int position) {
        return pageViews.get(position);
    }
}
