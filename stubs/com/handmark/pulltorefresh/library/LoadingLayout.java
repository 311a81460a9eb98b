package com.handmark.pulltorefresh.library;

/** Stand-in for the pull-to-refresh library's loading header (not served by any registry): it only keeps the last-update label. */
public class LoadingLayout {
    private CharSequence lastUpdatedLabel;

    /** Sets the "last updated" label shown under the pull header. */
    public void a(CharSequence label) {
        lastUpdatedLabel = label;
    }

    public CharSequence getLastUpdatedLabel() {
        return lastUpdatedLabel;
    }
}
