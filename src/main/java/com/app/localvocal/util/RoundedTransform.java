/*
 * Redraws a Picasso image as a rounded rectangle, inset by margin on every side, onto a
 * transparent bitmap of the same size, then frees the source. key() carries both settings, so each
 * radius and margin pair is cached apart.
 */
package com.app.localvocal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners by radius, leaving margin pixels clear around
 * the image.
 */
public class RoundedTransform implements Transformation {

    /**
     * Corner radius in pixels, used for both the x and y rounding.
     */
    private final int radius;
    private final int margin;

    public RoundedTransform(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // A 100x80 source with margin 4 gives a rectangle from (4,4) to (96,76); the 4-pixel
        // border stays transparent.
        new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);
        if (source != bitmap) {
            source.recycle();
        }
        return bitmap;
    }

    @Override
    public String key() {
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}
