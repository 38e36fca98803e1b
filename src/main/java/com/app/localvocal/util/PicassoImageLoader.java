/*
 * Adapts one image URL to the gallery's MediaLoader. The full view loads the image at its own
 * size, while the thumbnail is fitted and centre-cropped to its ImageView. Both show the
 * placeholder drawable while loading and on error.
 */
package com.app.localvocal.util;

import android.content.Context;
import android.widget.ImageView;

import com.app.localvocal.R;
import com.squareup.picasso.Picasso;
import com.veinhorn.scrollgalleryview.MediaLoader;

/**
 * Loads one gallery image, large or as a thumbnail, with Picasso.
 */
public class PicassoImageLoader implements MediaLoader {

    private final String url;

    public PicassoImageLoader(String url) {
        this.url = url;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, ImageView imageView) {
        // fit() sizes the decode to the measured ImageView, so thumbnails are only as large as
        // they are shown.
        Picasso.with(context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().centerCrop().into(imageView);
    }
}
