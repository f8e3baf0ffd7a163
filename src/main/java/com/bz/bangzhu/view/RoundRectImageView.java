/*
 * Clips an image view's drawing to a rounded rectangle with 8dp corners. The path is rebuilt from
 * the current size on every draw, so a resize needs no extra handling. The path and rect are
 * reused fields, so drawing allocates nothing new.
 */
package com.bz.bangzhu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角矩形图片（圆角8dp）
 */
public class RoundRectImageView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Clipping before super.onDraw means the image is only painted inside the rounded shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
