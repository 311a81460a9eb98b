package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh library's list view (not served by any registry): only the
 * members this app calls. The inner ListView always has one empty header view, so item positions
 * are shifted by one.
 */
public class PullToRefreshListView extends PullToRefreshBase {
    private ListView listView;
    private boolean atEnd;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        listView = new ListView(context);
        listView.addHeaderView(new View(context));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int total) {
                // Only data rows count: a list holding nothing but the header has no last item.
                int rows = total - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
                boolean reached = rows > 0 && firstVisible + visibleCount >= total;
                if (reached && !atEnd) {
                    atEnd = true;
                    onLastItemVisible();
                } else if (!reached) {
                    atEnd = false;
                }
            }
        });
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return listView;
    }

    /** Sets the list's adapter. */
    public void a(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }
}
