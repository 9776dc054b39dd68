// The plain map view of the Google Maps stand-in (see GoogleMap): no tiles; a background by map type, the polylines
// and the phone's position drawn on it, each marker a child view that can be tapped, and the open info window above
// its marker. Points are placed by a Web Mercator projection of the camera (256 dp for the world at zoom 0).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Unlike the public MapView of Google Maps, which draws map tiles and needs the activity's
 * lifecycle calls passed on, this view is package-private and has no tiles and no lifecycle
 * methods.
 */
final class MapView extends ViewGroup {
    private static final int NORMAL_COLOR = 0xffede8da, SATELLITE_COLOR = 0xff3b5b3a, MY_LOCATION_COLOR = 0xff1e88e5,
            DEFAULT_MARKER_COLOR = 0xffd32f2f;
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View infoWindow;
    private Marker infoMarker;
    private float touchX = -1, touchY;

    MapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setClickable(true);
    }

    void addMarker(Marker marker, Bitmap icon) {
        ImageView view = new ImageView(getContext());
        if (icon != null) {
            view.setImageBitmap(icon);
        } else {
            ShapeDrawable pin = new ShapeDrawable(new OvalShape());
            pin.getPaint().setColor(DEFAULT_MARKER_COLOR);
            pin.setIntrinsicWidth((int) (24 * density));
            pin.setIntrinsicHeight((int) (24 * density));
            view.setImageDrawable(pin);
        }
        view.setTag(marker);
        view.setContentDescription(marker.getTitle());
        view.setOnClickListener(v -> map.onMarkerClick(marker));
        addView(view);
    }

    /** Shows window above marker's view, in place of the window open before; null closes it. */
    void showInfoWindow(View window, Marker marker) {
        if (infoWindow != null) removeView(infoWindow);
        infoWindow = window;
        infoMarker = marker;
        // The window goes in as a live child view that takes touches, unlike Google Maps, which
        // draws an info window as an image.
        if (window != null) addView(window);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == infoWindow) infoWindow = null;
    }

    private double scale() {
        return 256 * density * Math.pow(2, map.camera.zoom);
    }

    private double worldX(LatLng p) {
        return (p.longitude + 180) / 360 * scale();
    }

    private double worldY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale();
    }

    PointF toScreen(LatLng p) {
        LatLng c = map.camera.target;
        return new PointF((float) (worldX(p) - worldX(c) + getWidth() / 2.0), (float) (worldY(p) - worldY(c) + getHeight() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        LatLng c = map.camera.target;
        double wx = worldX(c) + x - getWidth() / 2.0, wy = worldY(c) + y - getHeight() / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / scale())))), wx / scale() * 360 - 180);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        measureChildren(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View markerView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof Marker m) {
                place(child, m, 0);
                if (m == infoMarker) markerView = child;
            }
        }
        if (infoWindow != null) place(infoWindow, infoMarker, markerView == null ? 0 : markerView.getMeasuredHeight());
    }

    /** Lays child out centred above marker's point, raised by lift. */
    private void place(View child, Marker marker, int lift) {
        PointF p = toScreen(marker.getPosition());
        int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
        int left = Math.round(p.x) - w / 2, bottom = Math.round(p.y) - lift;
        child.layout(left, bottom - h, left + w, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_SATELLITE ? SATELLITE_COLOR : NORMAL_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (PolylineOptions line : map.polylines) {
            Path path = new Path();
            for (LatLng point : line.getPoints()) {
                PointF p = toScreen(point);
                if (path.isEmpty()) path.moveTo(p.x, p.y);
                else path.lineTo(p.x, p.y);
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        // The dot reads the GPS provider's last fix only when the view redraws, so it does not
        // follow new positions by itself as Google Maps' my-location layer does.
        Location here = map.myLocationEnabled ? ((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (here != null) {
            PointF p = toScreen(new LatLng(here.getLatitude(), here.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 9 * density, paint);
            paint.setColor(MY_LOCATION_COLOR);
            canvas.drawCircle(p.x, p.y, 7 * density, paint);
        }
    }

    /**
     * Touches only mark where a click lands; dragging and pinching neither pan nor zoom, unlike
     * Google Maps.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** A click is a map click where it was touched, or at the centre when the click comes without a touch. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        boolean touched = touchX >= 0;
        map.onMapClick(fromScreen(touched ? touchX : getWidth() / 2f, touched ? touchY : getHeight() / 2f));
        touchX = -1;
        return handled;
    }
}
