// Plain stand-in for the AMap SDK map controller (the renderer can't run here): keeps camera and markers, fires the listeners set on it.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10, 0, 0);
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private Runnable animation;
    private CancelableCallback animationCallback;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // The location dot isn't drawn here.
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        setCamera(update.apply(camera), true);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /** Lands on the target after {@code duration} ms; a newer move cancels it. */
    public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        cancelAnimation();
        CameraPosition to = update.apply(camera);
        animationCallback = callback;
        animation = () -> {
            animation = null;
            animationCallback = null;
            setCamera(to, true);
            if (callback != null) callback.onFinish();
        };
        handler.postDelayed(animation, duration);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** The markers on the map that have a position (off-screen ones are not culled here). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<>();
        for (Marker marker : markers) if (marker.getPosition() != null) list.add(marker);
        return list;
    }

    void load() {
        handler.post(() -> {
            if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
        });
    }

    void clickMarker(Marker marker) {
        // The listener's return value is ignored here, whereas in the AMap SDK, returning false
        // also runs the map's default marker handling, such as centering and showing the info
        // window.
        if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
    }

    /**
     * Each move reaches the listener as one onCameraChange, plus onCameraChangeFinish when
     * finished is true, whereas the AMap SDK reports changes continuously while the camera is
     * moving.
     */
    void setCamera(CameraPosition to, boolean finished) {
        camera = new CameraPosition(to.target, Math.max(3, Math.min(20, to.zoom)), to.tilt, to.bearing);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    private void cancelAnimation() {
        if (animation == null) return;
        handler.removeCallbacks(animation);
        CancelableCallback callback = animationCallback;
        animation = null;
        animationCallback = null;
        if (callback != null) callback.onCancel();
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
