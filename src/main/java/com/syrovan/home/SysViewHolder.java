/*
 * Caches one system row's title, time and content views; the byte constructor argument is unused.
 */
package com.syrovan.home;

import android.widget.TextView;

final class SysViewHolder {
    final MessageFragment host;
    TextView title;
    TextView time;
    TextView content;
    private SysViewHolder(MessageFragment host){
        this.host = host;
    }

    SysViewHolder(MessageFragment host, byte ignored) {
        this(host);
    }
}
