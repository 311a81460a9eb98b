/*
 * Fades an image in the first time its URI finishes loading and shows it directly afterwards. The
 * set of seen URIs is static and synchronized, so every instance shares it for the life of the
 * process.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class ImageLoadListener extends SimpleImageLoadingListener {
    private ImageLoadListener() {
    }

    ImageLoadListener(byte ignored) {
        this();
    }

    // images that were already faded in once
    private static final List shownUrls = Collections
            .synchronizedList(new LinkedList());

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is ignored and its URI is not recorded, so a later successful load still
        // fades in.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !shownUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                shownUrls.add(imageUri);
            }
        }
    }

}
