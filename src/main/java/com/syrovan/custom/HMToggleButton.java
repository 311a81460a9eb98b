package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dahuajingangyan.client.R;

/**
 * An on/off switch. A tap tells the toggle listener the position asked for and leaves the switch as
 * it is; only toggleOn and toggleOff, set from the result, change what it shows.
 */
public class HMToggleButton extends ImageView
{
    public interface OnToggleListener
    {
        void onToggle(boolean on);
    }

    private boolean on;

    private OnToggleListener toggleListener;

    public HMToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        show();
    }

    public void setOnToggleListener(OnToggleListener listener)
    {
        toggleListener = listener;
    }

    public boolean isToggleOn()
    {
        return on;
    }

    public void toggleOn()
    {
        on = true;
        show();
    }

    public void toggleOff()
    {
        on = false;
        show();
    }

    private void show()
    {
        setImageResource(on ? R.drawable.switch_on : R.drawable.switch_off);
    }

    @Override
    public boolean performClick()
    {
        if (toggleListener != null)
        {
            toggleListener.onToggle(!on);
        }
        return super.performClick();
    }
}
