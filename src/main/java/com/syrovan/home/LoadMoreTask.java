/*
 * Loads another page in the background and then refreshes the matching list. The first parameter
 * picks the list, 0 for alarms and 1 for system messages. It is returned as a string, so
 * onPostExecute can switch on the same value on the UI thread. Any other value loads and updates
 * nothing.
 */
package com.syrovan.home;

import android.os.AsyncTask;
import android.view.View;

final class LoadMoreTask extends AsyncTask {
    final MessageFragment host;

    private LoadMoreTask(MessageFragment host) {
        this.host = host;
    }

    LoadMoreTask(MessageFragment host, byte ignored) {
        this(host);
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        Integer[] paramsArr = (Integer[]) params;
        switch (paramsArr[0]) {
            case 0:
                host.loadMore(0);
                break;
            case 1:
                host.loadMore(1);
                break;
            default:
                break;
        }
        return paramsArr[0]+"";
    }

    @Override
    protected final void onPostExecute(Object object) {

        switch (Integer.parseInt((String) object)) {
            case 0:
                // The alarm adapter is created here if no earlier step made it, so the
                // notifyDataSetChanged call below always has an adapter.
                if (host.alarmAdapter == null) {
                    host.alarmAdapter = new AlarmAdapter(host);

                }
                host.alarmAdapter.notifyDataSetChanged();
                host.alarmListView.o();
                break;
            case 1:
                host.sysAdapter.notifyDataSetChanged();
                host.sysListView.o();
                host.loadingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


}
