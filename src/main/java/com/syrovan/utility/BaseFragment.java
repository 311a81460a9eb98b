package com.syrovan.utility;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Base of the main screen's tab pages: each loads its data once its view exists and names its tab.
 */
public abstract class BaseFragment extends Fragment
{
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public abstract void initData();

    /** The tab's title. */
    public abstract String getTitle();
}
