// Stand-in for AVLoadingIndicatorView (not served by any registry): a view drawing a spinning arc while shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean running = true;
    private long startTime = System.currentTimeMillis();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The indicator style and colour attributes are not read here; the library draws the chosen
     * indicator, while this stub always draws a white arc.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        running = true;
        startTime = System.currentTimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        running = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) return;
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float angle = (System.currentTimeMillis() - startTime) % 1000 * 0.36f;
        canvas.drawArc(oval, angle, 270, false, paint);
        postInvalidateOnAnimation();
    }
}
