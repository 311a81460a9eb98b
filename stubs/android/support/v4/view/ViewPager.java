package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the old support library's ViewPager (not served by Maven Central): only the members
 * this app calls. It keeps the pages for current-1..current+1 instantiated and shows only the
 * current one; there is no swiping or animation.
 */
public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int current;
    private ba listener;
    /** Live pages: position to the object returned by instantiateItem. */
    private final SparseArray<Object> pages = new SparseArray<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.startUpdate(this);
            destroyPages(true);
            adapter.finishUpdate(this);
            adapter.pager = null;
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Ignored while there is no adapter or it is empty; the position is clamped to the pages. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        moveTo(item);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnPageChangeListener(ba listener) {
        this.listener = listener;
    }

    /** Called by the adapter's notifyDataSetChanged: drops pages that moved or vanished, then refills the window. */
    void dataSetChanged() {
        adapter.startUpdate(this);
        destroyPages(false);
        adapter.finishUpdate(this);
        if (adapter.getCount() == 0) {
            populate();
        } else {
            moveTo(current);
        }
    }

    private void moveTo(int item) {
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = target != current;
        current = target;
        populate();
        if (changed && listener != null) {
            listener.a(target);
        }
    }

    /** Destroys every page (all == true) or only those whose position is no longer valid. */
    private void destroyPages(boolean all) {
        int count = adapter.getCount();
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            Object page = pages.valueAt(i);
            boolean keep = false;
            if (!all && position < count) {
                int newPosition = adapter.getItemPosition(page);
                keep = newPosition == PagerAdapter.POSITION_UNCHANGED || newPosition == position;
            }
            if (!keep) {
                pages.removeAt(i);
                adapter.destroyItem(this, position, page);
            }
        }
    }

    /** Instantiates the pages current-1..current+1, destroys the others, and shows only the current one. */
    private void populate() {
        adapter.startUpdate(this);
        int count = adapter.getCount();
        if (count == 0) {
            destroyPages(true);
            current = 0;
        } else {
            current = Math.max(0, Math.min(current, count - 1));
            int first = Math.max(0, current - 1);
            int last = Math.min(count - 1, current + 1);
            for (int i = pages.size() - 1; i >= 0; i--) {
                int position = pages.keyAt(i);
                if (position < first || position > last) {
                    Object page = pages.valueAt(i);
                    pages.removeAt(i);
                    adapter.destroyItem(this, position, page);
                }
            }
            for (int position = first; position <= last; position++) {
                if (pages.indexOfKey(position) < 0) {
                    pages.put(position, adapter.instantiateItem(this, position));
                }
            }
        }
        Object currentPage = pages.get(current);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean show = currentPage != null && adapter.isViewFromObject(child, currentPage);
            child.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        adapter.finishUpdate(this);
    }
}
