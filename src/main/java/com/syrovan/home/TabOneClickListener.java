/*
 * Switches the message fragment to tab 1 when clicked; TabZeroClickListener does the same for tab
 * 0.
 */
package com.syrovan.home;

import android.view.View;

final class TabOneClickListener implements View.OnClickListener {
    final MessageFragment host;

    TabOneClickListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.switchTab(1);
    }

}
