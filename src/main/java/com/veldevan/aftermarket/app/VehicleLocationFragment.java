/*
 * Shows the insured vehicle's last known position on a Google map, refreshes it every minute while
 * the screen is started, and lets the user switch the camera between the vehicle and the device or
 * draw a walking route between them. Once the map is ready, the fragment builds a GoogleApiClient
 * and, if location permission is granted, connects it; onConnected then subscribes to fused
 * location updates, and the first fix enables the overlay buttons. A Handler timer calls refresh,
 * which starts a LocationTask only when none is pending and the map exists. The task asks
 * PortalApi for the position and handles the reply on the UI thread, clearing mAsyncTask and
 * plotting the marker through showVehicle. A local broadcast for a vehicle change calls reset and
 * then refresh, while mShowVehicle and mShowRoute decide what the two overlay buttons do and show.
 */
package com.veldevan.aftermarket.app;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseListener;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.DistanceMeasure;
import com.veldevan.aftermarket.models.UnitLocation;
import com.veldevan.aftermarket.utils.ColorHelper;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.MapHelper;
import com.veldevan.aftermarket.utils.PermissionUtil;
import com.veldevan.aftermarket.utils.maps_utils.Route;
import com.veldevan.aftermarket.utils.maps_utils.Routing;
import com.veldevan.aftermarket.utils.maps_utils.RoutingListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/*
 * Shows the current GPS location of the insured vehicle
 */
public class VehicleLocationFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RoutingListener {

    /**
     * Null until the getMapAsync callback runs, and refresh starts no fetch while it is null.
     */
    private GoogleMap mMap;

    private ProgressBar mProgressBar;

    /**
     * Non-null while a position fetch is pending, so refresh starts at most one at a time; it is
     * set back to null in the response runnable or in onCancelled.
     */
    private LocationTask mAsyncTask = null;

    /**
     * Last plotted vehicle position; null means nothing has been plotted since creation or since
     * reset, which lets showVehicle do one automatic zoom.
     */
    private LatLng mVehicleLocation;

    /**
     * Kept so the route button can put the vehicle marker back after mMap.clear() removes the
     * route polyline.
     */
    private MarkerOptions mVehicleMarker;

    /**
     * True while the camera is aimed at the vehicle; showUserClickListener flips it only when it
     * actually moves the camera.
     */
    private boolean mShowVehicle = true;
    /**
     * Becomes true only after a route polyline is drawn in onRoutingSuccess, not when the request
     * is sent.
     */
    private boolean mShowRoute = false;

    private GoogleApiClient mGoogleApiClient;
    /**
     * High-accuracy updates every 5000 ms and at most one per 1000 ms; onLocationChanged uses them
     * only to notice the first fix.
     */
    private LocationRequest mLocationRequest = LocationRequest.create()
            .setInterval(5*1000) // in milliseconds
            .setFastestInterval(1000) // in milliseconds
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;

    private View mView;

    /**
     * Mirrors whether the overlay buttons are enabled; only setControlsEnabled writes it.
     */
    private boolean mLocationFound = false;

    /**
     * Polling period of the vehicle fetch; timerRunnable turns it into 60 * 1000 = 60000 ms.
     */
    private static final int ACTIVE_TRACK_INTERVAL = 60; // in seconds

    /**
     * Request code that onRequestPermissionsResult matches to handle this fragment's own location
     * request.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu would not be called and the map-type action would be
        // missing.
        this.setHasOptionsMenu(true);

        try {
            mView = inflater.inflate(R.layout.fragment_vehicle_location, container, false);
        } catch (InflateException e) {
            return mView;
        }
        mProgressBar = (ProgressBar) mView.findViewById(com.veldevan.heritage.R.id.ProgressBar);

        // The map sits inside this fragment's layout, so it is found through the child fragment
        // manager.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The location client is built only in this callback, so on the first onStart
            // mGoogleApiClient is still null and cannot connect there; the callback connects it
            // itself when permission is already held.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMap = googleMap;
                    if (mMap == null) {
                        Toast.makeText(getActivity(), R.string.toast_google_maps_not_available, Toast.LENGTH_LONG).show();
                    }

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
                    // Restores the map type stored in default shared preferences under "MapType",
                    // or normal when none is stored.
                    mMap.setMapType(prefs.getInt("MapType", GoogleMap.MAP_TYPE_NORMAL));
                    mMap.getUiSettings().setCompassEnabled(false);
                    mMap.getUiSettings().setZoomControlsEnabled(false);

                    setupLocationClient();

                    if(getActivity() != null) {
                        // Without permission, the connection and the my-location layer wait for
                        // onRequestPermissionsResult.
                        if (ActivityCompat.checkSelfPermission( getActivity(), Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
                            requestLocationPermission();
                        } else {
                            if (mGoogleApiClient != null) {
                                mGoogleApiClient.connect();
                            }
                            if (mMap != null) {
                                mMap.setMyLocationEnabled(true);
                                // The blue device dot is drawn, but the built-in button is hidden
                                // because the overlay's user button does that job.
                                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                            }
                        }
                    }
                }
            });
        }
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Overlay buttons start disabled and only show the waiting toast until onLocationChanged
        // reports a first fix.
        setControlsEnabled(false);

    }

    @Override
    public void onStart() {
        super.onStart();

        // On later starts the client already exists and was disconnected in onStop, so it
        // reconnects here.
        if(getActivity() != null) {
            if (ActivityCompat.checkSelfPermission( getActivity(), Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
            } else {
                if (mGoogleApiClient != null) {
                    mGoogleApiClient.connect();
                }
                if (mMap != null) {
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(false);
                }
            }
        }

        mProgressBar.setVisibility(View.VISIBLE);
        // A zero delay makes the first refresh run at once; if the map is not ready yet that call
        // does nothing, and the next try comes one interval later.
        timerHandler.postDelayed(timerRunnable, 0);

        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            // Timed event that onStop ends under the same name.
            FlurryAgent.logEvent("Location Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(mGoogleApiClient != null) {
            // Disconnecting ends the fused location updates, and removing the callback stops
            // polling until the next onStart.
            mGoogleApiClient.disconnect();
        }

        timerHandler.removeCallbacks(timerRunnable);

        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Location Screen");
        }
    }

    @Override
    public void onDestroy() {
        if (mAsyncTask != null) {
            // Cancelling lets AsyncTask call onCancelled, which clears mAsyncTask.
            mAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so vehicle-change broadcasts are handled
        // only while the fragment is resumed.
        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).registerReceiver(mInsuredVehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).unregisterReceiver(mInsuredVehicleChangedReceiver);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.map, menu);

        MenuItem mapChange = menu.findItem(R.id.action_change_map_type);
        if (mapChange != null) {
            // Tints the map-type icon with the action bar button colour.
            mapChange.setIcon(ColorHelper.tintedDrawable(getActivity(), R.drawable.ic_action_map_type, R.color.actionbar_button_tint_color));
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_change_map_type:
                // Switching the map type is left to MapHelper, working on the current map.
                MapHelper.changeMapType(mMap);
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupLocationClient() {
        // The null check keeps one client for the fragment's lifetime, and it is built only while
        // an activity is attached.
        if (mGoogleApiClient == null && getActivity() != null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    /**
     * Gives both overlay buttons either their real click listeners and active colours or the
     * waiting-for-GPS listener and disabled colours, then records the state in mLocationFound.
     * When the fragment is detached it returns early and leaves mLocationFound unchanged.
     */
    private void setControlsEnabled(boolean enabled) {
        if(getActivity() == null) {
            return;
        }

        Resources res = getResources();

        View userLayout = mView.findViewById(R.id.overlay_item_user);
        View directionsLayout = mView.findViewById(R.id.overlay_item_directions);

        if(enabled) {
            userLayout.setOnClickListener(showUserClickListener);
            userLayout.setBackgroundColor(res.getColor(R.color.location_tab));

            directionsLayout.setOnClickListener(routeClickListener);
            directionsLayout.setBackgroundColor(res.getColor(R.color.location_tab));

            TextView userLabel = (TextView) mView.findViewById(R.id.label_user);
            userLabel.setTextColor(res.getColor(R.color.background_light));
            TextView routeLabel = (TextView) mView.findViewById(R.id.text_route);
            routeLabel.setTextColor(res.getColor(R.color.background_light));
        } else {
            userLayout.setOnClickListener(disabledOverlayClickListener);
            userLayout.setBackgroundColor(res.getColor(R.color.primary_color_disabled));

            directionsLayout.setOnClickListener(disabledOverlayClickListener);
            directionsLayout.setBackgroundColor(res.getColor(R.color.primary_color_disabled));

            TextView userLabel = (TextView) mView.findViewById(R.id.label_user);
            userLabel.setTextColor(res.getColor(R.color.text_color_disabled));
            TextView routeLabel = (TextView) mView.findViewById(R.id.text_route);
            routeLabel.setTextColor(res.getColor(R.color.text_color_disabled));
        }

        mLocationFound = enabled;
    }

    private void refresh() {
        // Both conditions must hold: a pending task blocks overlapping fetches, and without a map
        // there is nowhere to plot the result.
        if (mAsyncTask == null && mMap != null) {
            mAsyncTask = new LocationTask();
            mAsyncTask.execute();
        }
    }

    /**
     * Pass true when the camera is moving to the user: the label then offers to show the vehicle,
     * the button turns translucent white and the icon and text take the tab colour. False swaps
     * the two colours. Callers pass mShowVehicle before flipping it.
     */
    private void showUserOverlayItem(boolean userLocation) {
        TextView label = (TextView) mView.findViewById(R.id.label_user);
        RelativeLayout button = (RelativeLayout) mView.findViewById(R.id.overlay_item_user);

        int color = R.color.location_tab;
        if (userLocation) {
            label.setText(R.string.overlay_show_vehicle);
            button.setBackgroundColor(getResources().getColor(R.color.white_color_transparent));
        } else {
            label.setText(R.string.overlay_show_user);
            button.setBackgroundColor(getResources().getColor(R.color.location_tab));
            color = R.color.white_color_transparent;
        }

        label.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ColorHelper.tintedDrawable(getActivity(), R.drawable.ic_location, color),
                null,
                null);
        label.setTextColor(getResources().getColor(color));
    }


    private void zoomToLocation(LatLng coordinates) {
        // Uses the fixed default zoom; the update is built either way but only applied when a map
        // exists.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(coordinates, Constants.DEFAULT_MAP_ZOOM_LEVEL);

        if(mMap != null) {
            mMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Returns null when the client is not connected, no activity is attached, permission is
     * missing (in which case it asks again) or the fused provider has no last fix. It reads
     * mGoogleApiClient without a null check, so the client must already be built.
     */
    private LatLng getCurrentLocation() {

        LatLng currentLocation = null;

        // Only a connected client can serve getLastLocation.
        if (mGoogleApiClient.isConnected() && getActivity() != null) {
            if(ActivityCompat.checkSelfPermission( getActivity(), Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
            } else {
                Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if(location == null) {
                    return null;
                }
                currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }

        return currentLocation;
    }

    /**
     * Ignores a null position and exactly (0, 0), treating that as no fix. Otherwise it clears the
     * whole map, including any route, and adds a new marker.
     */
    private void showVehicle(LatLng location, String title, String address, String state, String time) {
        if (mMap == null || location == null ||
                (location.latitude == 0 && location.longitude == 0)) {
            return;
        }

        mMap.clear();
        if (getActivity() != null) {

            Bitmap vehicleMarker = ColorHelper.tintedBitmap(getActivity(), R.drawable.ic_pin, R.color.start_pin_color);
            mVehicleMarker = new MarkerOptions()
                    .position(location)
                    .title(title)
                    .snippet(address)
                    .icon(BitmapDescriptorFactory.fromBitmap(vehicleMarker));

            mMap.addMarker(mVehicleMarker);
            formatMarkerText(mVehicleMarker);
        }

        // Because the clear above removed the polyline, route mode asks for a fresh route from the
        // device to the new vehicle position on every refresh.
        if(mShowRoute) {
            LatLng userLocation = getCurrentLocation();
            if(userLocation != null) {
                getRoute(userLocation, location);
            }
        }

        // if map was just created, zoom to location
        if (mVehicleLocation == null && mShowVehicle) {
            zoomToLocation(location);
        }
        // Stored after the zoom check so that the check sees the previous value.
        mVehicleLocation = location;
    }

    /**
     * Installs one info-window adapter for the whole map. Returning null from getInfoWindow keeps
     * the default frame, and getInfoContents fills it with a bold black centred title over a grey
     * snippet.
     */
    private void formatMarkerText(MarkerOptions marker) {
        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                LinearLayout info = new LinearLayout(getActivity());
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(getActivity());
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                TextView snippet = new TextView(getActivity());
                snippet.setTextColor(Color.GRAY);
                snippet.setText(marker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                return info;
            }
        });
    }

    /**
     * Shows the spinner until onRoutingSuccess or onRoutingFailure hides it; the route is computed
     * for walking and reported to this fragment as RoutingListener.
     */
    private void getRoute(LatLng start, LatLng end) {
        mProgressBar.setVisibility(View.VISIBLE);
        Routing routing = new Routing(Routing.TravelMode.WALKING);
        routing.registerListener(this);
        routing.execute(start, end);
    }

    /**
     * Same colour scheme as showUserOverlayItem; true also shows the distance row and offers to
     * hide the route, false hides the row and offers the route again.
     */
    private void showRoutingOverlay(boolean userLocation) {
        RelativeLayout button = (RelativeLayout) mView.findViewById(R.id.overlay_item_directions);
        TextView label = (TextView) mView.findViewById(R.id.text_route);
        LinearLayout distance = (LinearLayout) mView.findViewById(R.id.overlay_item_distance);

        int color = R.color.location_tab;
        if (userLocation) {
            distance.setVisibility(View.VISIBLE);
            label.setText(R.string.overlay_hide_route);
            button.setBackgroundColor(getResources().getColor(R.color.white_color_transparent));
        } else {
            distance.setVisibility(View.GONE);
            label.setText(R.string.overlay_take_me_there);
            button.setBackgroundColor(getResources().getColor(R.color.location_tab));
            color = R.color.white_color_transparent;
        }

        label.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ColorHelper.tintedDrawable(getActivity(), R.drawable.ic_route, color),
                null,
                null);
        label.setTextColor(getResources().getColor(color));
    }

    /**
     * The route length is in metres and is converted to km, then multiplied by the user's unit
     * factor. For example, 12345 m gives 12.345 km, which with factor 1 prints as "12.3" plus the
     * unit abbreviation. With no measure the factor is 1 and no unit is printed, and zero or less
     * prints "--".
     */
    private void showDistance(int distance) {
        TextView distanceText = (TextView)mView.findViewById(R.id.distance);

        if (distance > 0) {
            DistanceMeasure measure = MyApplication.getInstance().getDistanceMeasure();

            double distanceKm = (double) distance / 1000;
            double factor = measure == null ? 1 : measure.getFactor();
            double distanceInNativeUnit = distanceKm * factor;

            DecimalFormat format = getNumberFormat();

            String label = String.format("%s: %s %s", getResources().getString(R.string.overlay_distance), format.format(distanceInNativeUnit), measure == null ? "" : measure.getAbbreviation());
            distanceText.setText(label);
        } else {
            String label = String.format("%s: --", getResources().getString(R.string.overlay_distance));
            distanceText.setText(label);
        }
    }

    /**
     * Default-locale formatting with at most one decimal and no grouping, so 1234.56 becomes
     * "1234.6" with that locale's decimal separator.
     */
    private DecimalFormat getNumberFormat() {
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        format.setMaximumFractionDigits(1);
        format.setGroupingUsed(false);
        return format;
    }

    private void reset() {
        // Clearing the position makes the next plotted vehicle get the automatic zoom again.
        mVehicleLocation = null;
        // The route button is restored only if a route was shown; the map itself is not cleared
        // until the next response arrives.
        if (mShowRoute) {
            showRoutingOverlay(false);
        }
        mShowRoute = false;
    }

    @Override
    public void onRoutingFailure() {
        mProgressBar.setVisibility(View.GONE);

        if (getActivity() != null) {
            // The route button label and mShowRoute are left as they were, so the user can try
            // again.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.could_not_find_route_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRoutingStart() {
    }

    @Override
    public void onRoutingSuccess(Route route) {
        mProgressBar.setVisibility(View.GONE);

        if (getActivity() != null) {
            // All route UI, including the polyline and the route flag, is skipped if the fragment
            // has been detached.
            showRoutingOverlay(true);

            showDistance(route.getLength());

            PolylineOptions options = new PolylineOptions();
            options.color(getResources().getColor(R.color.polyline_color));
            // Line width in pixels.
            options.width(20);
            for (LatLng point : route.getPoints()) {
                options.add(point);
            }

            mMap.addPolyline(options);
            mShowRoute = true;
        }
    }

    /*
     * Loads the last known vehicle position and shows it
     */
    public class LocationTask extends AsyncTask<Void, Void, Void> implements ResponseListener {

        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            int insuredVehicleId = MyApplication.getInstance().getInsuredVehicleId();
            // This task is the response listener, and the insured vehicle id is read from the
            // application each time the task runs.
            new PortalApi().getLastKnownPosition(insuredVehicleId, ResponseMode.FORCE_REFRESH, this);
            return null;
        }

        @Override
        public void responseReceived(final ServiceResponse response) {
            Activity currentActivity = getActivity();
            if (currentActivity == null || currentActivity.isFinishing()) {
                return;
            }

            // The reply is moved to the UI thread, because views and the map are touched from here
            // on.
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Cleared first so the next timer tick or broadcast can start a new fetch,
                    // even if the handling below returns early.
                    mAsyncTask = null;
                    if(getActivity() == null) {
                        return;
                    }

                    // NO_DATA is not treated as an error: it falls through to the else branch,
                    // where an empty result clears the map. Other errors go to the host activity's
                    // handler, which assumes the host is MainActivity.
                    if (!response.isSuccess() && response.error != ServiceError.NO_DATA) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((MainActivity) getActivity()).handleServiceError(response.error);
                    } else {
                        UnitLocation unitLocation = (UnitLocation) response.result;

                        // Position holds longitude at index 0 and latitude at index 1, so at least
                        // two entries are required; the marker title adds the formatted timestamp
                        // in parentheses.
                        if (unitLocation != null && unitLocation.Position.length > 1) {
                            showVehicle(
                                    new LatLng(unitLocation.Position[1], unitLocation.Position[0]),
                                    getString(R.string.vehicle_location) + " (" + unitLocation.formatedTimestamp() + ")",
                                    unitLocation.Location,
                                    unitLocation.Location,
                                    unitLocation.formatedTimestamp());
                        } else {
                            mMap.clear();
                        }
                    }
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }

        @Override
        protected void onCancelled() {
            mAsyncTask = null;
        }
    }

    /**
     * Toggles the camera between device and vehicle. The flag flips only when a target location
     * exists; otherwise a toast explains which location is missing.
     */
    OnClickListener showUserClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mShowVehicle) {
                LatLng userLocation = getCurrentLocation();
                if (userLocation != null) {
                    showUserOverlayItem(mShowVehicle);
                    zoomToLocation(userLocation);
                    mShowVehicle = false;
                } else {
                    if(getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.could_not_locate_device_error), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (mVehicleLocation != null) {
                    showUserOverlayItem(mShowVehicle);
                    zoomToLocation(mVehicleLocation);
                    mShowVehicle = true;
                } else {
                    if(getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.could_not_locate_vehicle_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * When no route is shown, it requests one and lets onRoutingSuccess set mShowRoute. When a
     * route is shown, it clears the map, puts the saved vehicle marker back and restores the
     * button.
     */
    OnClickListener routeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!mShowRoute) {
                LatLng userLocation = getCurrentLocation();
                if (userLocation != null) {
                    getRoute(userLocation, mVehicleLocation);
                } else {
                    if(getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.could_not_find_route_error), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                mMap.clear();

                if (mVehicleMarker != null) {
                    mMap.addMarker(mVehicleMarker);
                }

                showRoutingOverlay(false);

                mShowRoute = false;
            }
        }
    };

    /**
     * Installed while there is no location fix; it only tells the user to wait for GPS.
     */
    OnClickListener disabledOverlayClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getActivity(), R.string.overlay_waiting_gps, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * On a vehicle change it calls reset and then refresh, but refresh does nothing while a fetch
     * is still pending or the map is not ready.
     */
    public class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            reset();
            refresh();
        }
    }

    /**
     * Only the first fix after the controls were disabled has an effect; later updates return at
     * once.
     */
    @Override
    public void onLocationChanged(Location location) {
        if(!mLocationFound) {
            setControlsEnabled(true);
        }
    }

    /**
     * A failed or suspended connection disables the buttons, and the next fix after reconnecting
     * enables them again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        setControlsEnabled(false);
    }

    /**
     * Permission is checked again because it may have been revoked since the connect call; updates
     * are delivered to this fragment's onLocationChanged.
     */
    @Override
    public void onConnected(Bundle bundle) {

        if(getActivity() != null) {
            if (ActivityCompat.checkSelfPermission( getActivity(), Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        setControlsEnabled(false);
    }

    /**
     * Uses the fragment's requestPermissions, so the result comes back to this fragment's
     * onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_REQUEST_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            // When granted, it connects the client (if the map callback has built it) and turns on
            // the device dot; when refused, the buttons stay disabled.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                if (mGoogleApiClient != null) {
                    mGoogleApiClient.connect();
                }
                if(getActivity() != null) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (mMap != null) {
                            mMap.setMyLocationEnabled(true);
                            mMap.getUiSettings().setMyLocationButtonEnabled(false);
                        }
                    }
                }
            } else {
                setControlsEnabled(false);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * timerRunnable posts itself again every ACTIVE_TRACK_INTERVAL seconds until onStop removes
     * it; onStart posts it first with no delay.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            refresh();
            // The next tick is scheduled after each refresh, so polling goes on while a fetch is
            // pending, and refresh simply skips those ticks.
            timerHandler.postDelayed(this, ACTIVE_TRACK_INTERVAL * 1000);
        }
    };
}
