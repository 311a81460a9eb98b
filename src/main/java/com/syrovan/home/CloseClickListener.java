/*
 * Closes the MyWeiXinAccount screen by calling its finish method when the bound view is clicked.
 */
package com.syrovan.home;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final MyWeiXinAccount account;

    CloseClickListener(MyWeiXinAccount account) {
        this.account = account;
    }

    @Override
    public final void onClick(View v) {
        account.finish();
    }
}
