/*
 * Stand-in for the scroll gallery library, which no package registry serves. Written from the
 * app's callers (GalleryActivity, util.PicassoImageLoader): loads one image into a view.
 */
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.widget.ImageView;

public interface MediaLoader {

    void loadMedia(Context context, ImageView imageView);

    void loadThumbnail(Context context, ImageView imageView);
}
