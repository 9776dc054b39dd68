// Stand-in for Google Maps' GoogleMap (play-services-maps), whose map the Play services app draws from map tiles:
// here the map is a plain view (MapView) with no tiles, a background that tells the map types apart, the
// markers (views that can be tapped), polylines and the phone's position (from Android's LocationManager) drawn
// where a Web Mercator projection of the camera puts them. The camera moves on request, and map clicks, marker clicks
// and camera changes are reported to the app's listeners.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    final MapView view;
    final List<PolylineOptions> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    int mapType = MAP_TYPE_NORMAL;
    private float maxZoomPreference = MAX_ZOOM;
    boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;

    GoogleMap(Context context) {
        view = new MapView(context, this);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::showInfoWindow);
        view.addMarker(marker, options.getIcon() == null ? null : options.getIcon().getBitmap());
        return marker;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
    }

    /** Removes the markers, polylines and the open info window. */
    public void clear() {
        polylines.clear();
        view.removeAllViews();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /** The camera zooms in no further than this. */
    public void setMaxZoomPreference(float zoom) {
        maxZoomPreference = zoom;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition to = update.applyTo(camera);
        camera = new CameraPosition(to.target, Math.max(MIN_ZOOM, Math.min(maxZoomPreference, to.zoom)));
        view.requestLayout();
        view.invalidate();
        if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(camera);
    }

    /** The plain view has no animation: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Without a listener, or when it leaves the click to the map, the marker's info window opens at its centre. */
    void onMarkerClick(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) return;
        marker.showInfoWindow();
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    void onMapClick(LatLng point) {
        view.showInfoWindow(null, null);
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
    }

    /** The adapter's window, else its contents in a plain frame, else the title and snippet in that frame. */
    private void showInfoWindow(Marker marker) {
        Context context = view.getContext();
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            LinearLayout frame = new LinearLayout(context);
            frame.setOrientation(LinearLayout.VERTICAL);
            frame.setBackgroundColor(Color.WHITE);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            frame.setPadding(pad, pad, pad, pad);
            if (contents == null) {
                TextView title = new TextView(context);
                title.setTextColor(Color.BLACK);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());
                frame.addView(title);
                if (marker.getSnippet() != null) {
                    TextView snippet = new TextView(context);
                    snippet.setTextColor(Color.DKGRAY);
                    snippet.setText(marker.getSnippet());
                    frame.addView(snippet);
                }
            } else {
                frame.addView(contents);
            }
            window = frame;
        }
        view.showInfoWindow(window, marker);
    }
}
