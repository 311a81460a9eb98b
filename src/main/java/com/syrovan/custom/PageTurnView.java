package com.syrovan.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a captured frame over the player.
 */
public class PageTurnView extends ImageView
{
    private int screenWidth;

    private int screenHeight;

    public PageTurnView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setScreenSize(int width, int height)
    {
        screenWidth = width;
        screenHeight = height;
    }

    /** Shows the frame, scaled to a quarter of the screen. */
    public void showCapture(Bitmap frame)
    {
        setMaxWidth(screenWidth / 2);
        setMaxHeight(screenHeight / 2);
        setAdjustViewBounds(true);
        setImageBitmap(frame);
        setVisibility(View.VISIBLE);
    }
}
