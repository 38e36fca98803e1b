/*
 * Stand-in for the scroll gallery library, which no package registry serves. Written from the
 * app's callers (GalleryActivity): one large image above a scrolling row of thumbnails of the
 * given size; a tapped thumbnail is shown large.
 */
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ScrollGalleryView extends LinearLayout {

    private final ImageView image;
    private final LinearLayout thumbnails;
    private int thumbnailSize = 100;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        scrollView.addView(thumbnails);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ScrollGalleryView setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
        return this;
    }

    /**
     * Lets the large image be scaled to fill the view when true.
     */
    public ScrollGalleryView setZoom(boolean zoom) {
        image.setScaleType(zoom ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        return this;
    }

    /**
     * The stand-in shows its images without fragments, so the manager is not needed.
     */
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        for (final MediaInfo info : infos) {
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
            info.getLoader().loadThumbnail(getContext(), thumbnail);
            thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.getLoader().loadMedia(getContext(), image);
                }
            });
        }
        if (!infos.isEmpty()) {
            infos.get(0).getLoader().loadMedia(getContext(), image);
        }
        return this;
    }
}
