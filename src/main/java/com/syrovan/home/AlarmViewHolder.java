/*
 * Caches one alarm row's views, so AlarmAdapter looks them up once per inflated row and reads them
 * back from the view tag.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AlarmViewHolder {
    final MessageFragment host;
    TextView time;
    ImageView image;
    TextView cameraName;
    ImageView unreadIcon;
    TextView content;
    Button recordButton;
    Button deleteButton;
    View selectIcon;
    private AlarmViewHolder(MessageFragment host){
        this.host = host;
    }

    /**
     * The byte argument is unused; this only forwards to the private constructor.
     */
    AlarmViewHolder(MessageFragment host, byte ignored) {
        this(host);
    }
}
