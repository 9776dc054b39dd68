/*
 * Shows one event on a map. The event arrives as a Serializable "event" intent extra. Once the map
 * fragment delivers its map, the stored map type is applied and showMarker places one tinted pin
 * at the event position, adding a speed snippet for speeding events, opening its info window and
 * animating the camera there. The action bar offers Up to MainActivity, a map-type change through
 * MapHelper and a settings screen. When configuration enables analytics, a timed event runs from
 * onStart to onStop.
 */
package com.veldevan.aftermarket.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.veldevan.aftermarket.R;
import com.veldevan.portalapiclient.models.Event;
import com.veldevan.aftermarket.utils.ColorHelper;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.MapHelper;

public class TeenSafetyDetailsActivity extends AbsBaseActivity {
    private GoogleMap mMap;
    private Event mEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_notifications);
        }

        // showMarker reads the event's position and type, so the launching intent has to include
        // this extra.
        mEvent = (Event) getIntent().getSerializableExtra("event");

        FragmentManager fm = getSupportFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.notification_map);
        // If the layout has no map fragment, no map is loaded and no marker is shown.
        if (mapFragment == null) {
            return;
        }
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                mMap = map;
                // A null map is reported with a toast and no marker is drawn.
                if (mMap == null) {
                    Toast.makeText(TeenSafetyDetailsActivity.this,
                            R.string.toast_google_maps_not_available, Toast.LENGTH_LONG).show();
                    return;
                }
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplication());
                // Uses the map type saved under "MapType" in default shared preferences, or normal
                // if none is stored.
                mMap.setMapType(sharedPref.getInt("MapType", GoogleMap.MAP_TYPE_NORMAL));
                mMap.getUiSettings().setZoomControlsEnabled(false);

                showMarker(mEvent);
            }
        });   }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.notification_map, menu);
        MenuItem actionChangeMapItem = menu.findItem(R.id.action_change_map_type);
        // The icon is tinted only when the inflated menu contains the item.
        if(actionChangeMapItem != null)
            actionChangeMapItem.setIcon(ColorHelper.tintedDrawable(this,
                    R.drawable.ic_action_map_type, R.color.actionbar_button_tint_color));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Reopen MainActivity, clearing the activities above it
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP closes the activities above an existing MainActivity in the task, this
                // one included.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                return true;
            case R.id.action_change_map_type:
                // Acts on the map stored in onMapReady.
                MapHelper.changeMapType(mMap);
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }
        // Unhandled items return false so other handlers can process them.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.logEvent("Notification Details Screen", true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (ConfigurationHelper.getInstance(this).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Notification Details Screen");
        }
    }

    private void showMarker(Event event) {
        // Removes any earlier markers so only this event's pin is shown.
        mMap.clear();

        Bitmap pin = ColorHelper.tintedBitmap(this,
                R.drawable.ic_pin,
                R.color.exceprion_pin_color);
        // getPosition() holds longitude at index 0 and latitude at index 1, while LatLng takes
        // latitude first.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(event.getPosition()[1], event.getPosition()[0]))
                .title(event.getEventDescription(this))
                .icon(BitmapDescriptorFactory.fromBitmap(pin));

        // Speed events show the maximum speed in the snippet
        switch (event.getEventTypeId()) {
            case Constants.TEEN_SAFETY_SPEEDING:
            case Constants.TEEN_SAFETY_SPEEDING_BEHAVIOUR:
                String maxSpeedEvent = event.formattedMaxSpeed();
                if(!TextUtils.isEmpty(maxSpeedEvent)) {
                    markerOptions.snippet(getResources().getString(R.string.speed) + maxSpeedEvent);
                }
                break;
        }

        Marker marker = mMap.addMarker(markerOptions);

        // Opens the info window so the title and any snippet show without a tap.
        marker.showInfoWindow();

        // Centres on the same position at the shared default zoom level.
        CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(new LatLng(event.getPosition()[1], event.getPosition()[0]), Constants.DEFAULT_MAP_ZOOM_LEVEL);
        // Zoom in, animating the camera.
        mMap.animateCamera(zoom);
    }
}
