package com.handmark.pulltorefresh.library;

/** Stand-in for the pull-to-refresh library's refresh listener (not served by any registry): only the members this app calls. */
public interface o {
    /** The last item of the list became visible: load more. */
    void a();

    /** The user pulled the list down: refresh it. */
    void a(PullToRefreshBase refreshView);
}
