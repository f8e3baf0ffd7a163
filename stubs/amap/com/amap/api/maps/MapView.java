// Plain stand-in for the AMap SDK map view (the renderer can't run here): draws markers as dots, pans on drag, taps markers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot = 8 * getResources().getDisplayMetrics().density;
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        map.load();
    }

    /**
     * Empty here, as are onPause, onSaveInstanceState and onDestroy; in the AMap SDK these calls
     * pass the host's lifecycle on to the map renderer, which this stub does not have.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Projection projection = map.getProjection();
        for (Marker marker : map.getMapScreenMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawCircle(p.x, p.y, dot, paint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only one-finger panning and taps are handled; unlike the AMap SDK, pinch zoom, rotation
        // and tilt gestures do nothing here.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(e.getX() - lastX), dy = Math.round(e.getY() - lastY);
                dragged |= Math.hypot(e.getX() - downX, e.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragged || dx == 0 && dy == 0) break;
                lastX += dx;
                lastY += dy;
                // The point under the finger stays under it.
                CameraPosition c = map.getCameraPosition();
                map.setCamera(new CameraPosition(map.getProjection().fromScreenLocation(
                        new Point(getWidth() / 2 - dx, getHeight() / 2 - dy)), c.zoom, c.tilt, c.bearing), false);
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    map.setCamera(map.getCameraPosition(), true);
                } else {
                    tap(e.getX(), e.getY());
                }
                break;
        }
        return true;
    }

    private void tap(float x, float y) {
        Marker hit = null;
        double best = 3 * dot;
        Projection projection = map.getProjection();
        for (Marker marker : map.getMapScreenMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                hit = marker;
            }
        }
        if (hit != null) map.clickMarker(hit);
    }
}
