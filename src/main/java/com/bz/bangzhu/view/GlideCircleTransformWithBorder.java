/*
 * A Glide bitmap transformation that circle-crops an image and then strokes a colored ring around
 * its edge. The constructor converts the border width from dp to pixels once. That pixel value
 * sets the stroke width and also pulls the circle inward. equals, hashCode and the disk cache key
 * are all built from the same ID, width and color, so Glide treats instances with equal settings
 * as one transformation and shares their cached output.
 */
package com.bz.bangzhu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide变换：圆形裁剪并加描边（描边宽度单位dp）
 */
public class GlideCircleTransformWithBorder extends BitmapTransformation {

    private static final String ID = "com.bz.bangzhu.view.GlideCircleTransformWithBorder";
    private final float mBorderWidth;
    private final int mBorderColor;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GlideCircleTransformWithBorder(Context context, int borderWidth, int borderColor) {
        // Example: borderWidth 2 on a density-3 screen gives a 6-pixel stroke.
        mBorderWidth = context.getResources().getDisplayMetrics().density * borderWidth;
        mBorderColor = borderColor;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(borderColor);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        float cx = result.getWidth() / 2f, cy = result.getHeight() / 2f;
        // A stroke is centered on its path, so shrinking the radius by half the width keeps the
        // whole ring inside the bitmap. Example: a 100x100 result with a 6px border draws at
        // radius 47, and the ring covers radius 44 to 50.
        new Canvas(result).drawCircle(cx, cy, Math.min(cx, cy) - mBorderWidth / 2, mBorderPaint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransformWithBorder && ((GlideCircleTransformWithBorder) o).mBorderWidth == mBorderWidth
                && ((GlideCircleTransformWithBorder) o).mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return (ID + mBorderWidth + mBorderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Width and color are part of the digest, so transforms with different borders get
        // separate disk cache entries.
        messageDigest.update((ID + mBorderWidth + mBorderColor).getBytes(Charset.forName("UTF-8")));
    }
}
