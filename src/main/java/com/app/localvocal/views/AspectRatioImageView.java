/*
 * Measures to the full width offered and a height scaled by the drawable's height-to-width ratio.
 * It falls back to normal measuring when there is no drawable or its width is not positive.
 */
package com.app.localvocal.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView as wide as it is given, whose height follows the aspect ratio of its image.
 */
public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // A width of 0 or -1 would divide by zero or flip the ratio.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A 1080 spec with a 400x300 drawable gives 1080*300/400 = 810.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
