/*
 * Switches the message fragment to tab 0 when clicked; TabOneClickListener does the same for tab
 * 1.
 */
package com.syrovan.home;

import android.view.View;

final class TabZeroClickListener implements View.OnClickListener {
    final MessageFragment host;

    TabZeroClickListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.switchTab(0);
    }

}
