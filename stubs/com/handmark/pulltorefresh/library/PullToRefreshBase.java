package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for the pull-to-refresh library's base view (not served by any registry): only the members this app calls. */
public class PullToRefreshBase extends LinearLayout {
    private final LoadingLayout loadingLayout = new LoadingLayout();
    private o listener;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The header holding the last-update label. */
    public LoadingLayout h() {
        return loadingLayout;
    }

    public void setOnRefreshListener(o listener) {
        this.listener = listener;
    }

    /** Starts a refresh as if the user had pulled the list down. */
    public void setRefreshing() {
        refreshing = true;
        if (listener != null) {
            listener.a(this);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the running refresh. */
    public void o() {
        refreshing = false;
    }

    /** Tells the listener that the last item became visible (load more). */
    public void onLastItemVisible() {
        if (listener != null) {
            listener.a();
        }
    }
}
