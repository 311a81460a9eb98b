package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dahuajingangyan.client.R;

/**
 * An on/off switch. A tap flips it and tells the toggle listener; toggleOn and toggleOff set it
 * without telling anyone.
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
        on = !on;
        show();
        if (toggleListener != null)
        {
            toggleListener.onToggle(on);
        }
        return super.performClick();
    }
}
