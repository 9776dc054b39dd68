/*
 * Lets the user create or edit a place-based notification: a named location, a radius, one insured
 * vehicle and two rules that fire on arriving at or leaving the place. Two things must both finish
 * before a stored place can be shown: a background query that loads the place and all vehicles,
 * and the map, which is requested only after the overlay circle's first draw. Whichever finishes
 * last fills the form. Map clicks, camera moves, the radius seek bar and the address search box
 * all set the shared center and keep the map zoom, the seek bar and the address text in step.
 * Saving checks the form, then inserts a new location and its rules or updates the loaded ones in
 * a background task, and finishes the activity when the task completes.
 */
package com.veldevan.aftermarket.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.dialogs.ListDialog;
import com.veldevan.aftermarket.app.poi.Rule;
import com.veldevan.aftermarket.app.poi.db.PNDatabase;
import com.veldevan.aftermarket.app.poi.db.daos.PNRuleDao;
import com.veldevan.aftermarket.app.poi.db.entities.PNLocation;
import com.veldevan.aftermarket.app.poi.db.entities.PNRule;
import com.veldevan.aftermarket.app.poi.db.relations.PNLocationWithRules;
import com.veldevan.aftermarket.app.view.TrackingSeekBar;
import com.veldevan.aftermarket.dal.InsuredVehicleTable;
import com.veldevan.aftermarket.utils.AddressFromLatLngTask;
import com.veldevan.aftermarket.utils.AddressFromNameTask;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailsActivity extends CustomTransitionActionBarActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, ListDialog.Listener {

    /**
     * Fragment tag for the vehicle picker; onItemClicked uses it to tell which dialog a click came
     * from.
     */
    private static final String DLG_VEHICLES = "DLG_VEHICLES";

    /**
     * Intent extra that holds the name of the stored place to edit; QueryDataFromDbTask looks the
     * place up by name, and a missing or empty value opens an empty form for a new place.
     */
    public static final String KEY_ID = "KEY_ID";

    /**
     * Posts the delayed reverse-address lookup on the main thread so a burst of map moves causes
     * only one lookup.
     */
    private Handler mHandler = new Handler();
    /**
     * Set once onMapReady runs; QueryDataFromDbTask reads it to decide whether it can fill the
     * form itself or must leave that to onMapReady.
     */
    private boolean isMapReady = false;
    private SupportMapFragment mMapFragment;
    private CircleView mCircleView;
    private GoogleMap mMap;
    /**
     * Center of the place and of the camera. It stays null until a location is chosen, checkData
     * rejects a save while it is null, and the camera listener ignores moves until it is set.
     */
    private LatLng mCenter;
    private TrackingSeekBar mRadiusSeekBar;
    private AutoCompleteTextView mSearchTextView;
    private TextView mRadiusTextView;
    private EditText mNameTextView;
    private TextView mVehicleTextView;
    /**
     * Every stored vehicle in table order; the picker lists them in this order, so a dialog
     * position is also an index here.
     */
    private InsuredVehicle[] mVehicles;
    /**
     * Chosen by the user or matched from the loaded rules; its policy vehicle unit id is written
     * into both rules on save.
     */
    private InsuredVehicle selectedVehicle;
    private Switch mLeavingSwitch;
    private Switch mArrivingSwitch;
    private GoogleApiClient mGoogleApiClient;
    private AddressFromNameTask mAddressFromNameTask;
    private AddressFromLatLngTask mAddressFromLatLngTask;
    /**
     * Radius in meters used to pick the first zoom when the view opens on the device's last known
     * location.
     */
    private static final int DEFAULT_RADIUS = 100;
    /**
     * Each of these three task fields is non-null only while its task runs; the save path tests
     * them so a second tap cannot start a second write.
     */
    private SavePlaceNotificationTask mSavePlaceNotificationTask = null;
    private UpdatePlaceNotificationTask mUpdatePlaceNotificationTask = null;
    private QueryDataFromDbTask mQueryDataFromDbTask = null;
    /**
     * The loaded place with its rules, or null for a new place; onClick uses null to choose insert
     * over update.
     */
    private PNLocationWithRules mPNLocation;

    /**
     * Starts the database query before the layout is set, so loading runs while views inflate. The
     * client connects later, in onMapReady, because onConnected needs mMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(KEY_ID);
        mQueryDataFromDbTask = new QueryDataFromDbTask();
        mQueryDataFromDbTask.execute(id);
        setContentView(R.layout.activity_poi_details);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mCircleView = (CircleView) findViewById(R.id.circle);
        // The map is requested only after the circle's first draw, so every zoom computed from the
        // circle's pixel radius runs after that first draw.
        mCircleView.setOnFirstDrawListener(new CircleView.OnFirstDrawListener() {
            @Override
            public void onFirstDraw() {
                mMapFragment.getMapAsync(PoiDetailsActivity.this);
            }
        });
        mSearchTextView = (AutoCompleteTextView) findViewById(com.veldevan.heritage.R.id.etext_search);
        mSearchTextView.addTextChangedListener(mSearchTextChangedListener);
        mVehicleTextView = (TextView) findViewById(R.id.tv_vehicle);
        mVehicleTextView.setOnClickListener(this);
        mNameTextView = (EditText) findViewById(com.veldevan.heritage.R.id.etext_name);
        mRadiusSeekBar = (TrackingSeekBar) findViewById(com.veldevan.heritage.R.id.seekbar_radius);
        mRadiusSeekBar.setOnSeekBarChangeListener(mRadiusChangeListener);
        mRadiusTextView = (TextView) findViewById(com.veldevan.heritage.R.id.tv_radius_value);
        mLeavingSwitch = (Switch) findViewById(R.id.switch_leaving);
        mArrivingSwitch = (Switch) findViewById(R.id.switch_arriving);
        Button saveButton = (Button) findViewById(com.veldevan.heritage.R.id.btn_save);
        saveButton.setOnClickListener(this);
    }

    /**
     * Cancels every background task and the pending address lookup so their completion callbacks
     * do not touch views or call finish on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAddressFromNameTask != null) {
            mAddressFromNameTask.cancel(true);
        }
        if (mAddressFromLatLngTask != null) {
            mAddressFromLatLngTask.cancel(true);
        }
        if (mSavePlaceNotificationTask != null) {
            mSavePlaceNotificationTask.cancel(true);
        }
        if (mQueryDataFromDbTask != null) {
            mQueryDataFromDbTask.cancel(true);
        }
        if (mUpdatePlaceNotificationTask != null) {
            mUpdatePlaceNotificationTask.cancel(true);
        }
        mHandler.removeCallbacks(mUpdateAddressRunnable);
    }

    @Override
    protected void onStop() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * The home arrow finishes the activity and then calls slideOutTransition; other items are left
     * unhandled by returning false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                slideOutTransition();
                return true;
        }
        return false;
    }

    /**
     * When the stored place has already loaded, the form is filled here; otherwise
     * QueryDataFromDbTask fills it when it finishes. The seek bar minimum is the ground size of
     * the circle's pixel radius at the map's maximum zoom, the smallest radius the circle can
     * show.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        isMapReady = true;
        mMap = googleMap;
        mMap.setOnCameraChangeListener(mCameraChangeListener);
        mMap.setOnMapClickListener(mOnMapClickListener);
        if (mPNLocation != null) {
            invalidatePoiDetails();
            mRadiusSeekBar.setAbsMin(pixelsToMeters(mCircleView.getRadius(), mMap.getMaxZoomLevel(), mCenter));
        }
        // Connecting only now means onConnected always finds mMap set.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Without either location permission the map simply stays where it is. The last known location
     * is used only when no center is set yet, so a loaded or already chosen place is never moved.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mCenter == null) {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (lastLocation != null) {
                LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                mRadiusSeekBar.setAbsMin(pixelsToMeters(mCircleView.getRadius(), mMap.getMaxZoomLevel(), latLng));
                // Zooms so the circle's pixel radius spans DEFAULT_RADIUS meters around the device
                // position.
                invalidateMap(latLng, calculateZoom(mCircleView.getRadius(), DEFAULT_RADIUS, latLng));
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Save goes through checkData first, so selectedVehicle and mCenter are non-null below. A new
     * place is inserted; a loaded one has its location entity changed in place and is written by
     * the update task.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.veldevan.heritage.R.id.btn_save) {
            if(checkData()){
                if(mPNLocation == null){
                    savePlaceNotification(R.string.toast_poi_updated);
                }else {
                    if(mUpdatePlaceNotificationTask == null) {
                        PNLocation location = mPNLocation.location;
                        location.name = mNameTextView.getText().toString();
                        location.latitude = mCenter.latitude;
                        location.longitude = mCenter.longitude;
                        location.address = mSearchTextView.getText().toString();
                        location.radius = mRadiusSeekBar.getMyProgress();

                        mUpdatePlaceNotificationTask = new UpdatePlaceNotificationTask(mLeavingSwitch.isChecked(), mArrivingSwitch.isChecked(),
                                selectedVehicle.getPolicyVehicleUnitId(), location, R.string.toast_poi_updated);
                        mUpdatePlaceNotificationTask.execute();
                    }
                }
            }
        } else if (id == R.id.tv_vehicle) {
            // Names are added in mVehicles order so the clicked position maps straight back to
            // mVehicles in onItemClicked.
            ArrayList<String> items = new ArrayList<>();
            for(InsuredVehicle vehicle : mVehicles){
                items.add(vehicle.getFullFriendlyName());
            }
            showVehiclesDialog(items);
        }
    }

    /**
     * Builds a new location and both rules, one per switch, each carrying the selected vehicle.
     * Rule ids are filled in by the task after the location row is inserted and its id is known.
     */
    private void savePlaceNotification(int successMsgId){
        if(mSavePlaceNotificationTask == null) {
            mPNLocation = new PNLocationWithRules();
            mPNLocation.location = new PNLocation();
            mPNLocation.location.name = mNameTextView.getText().toString();
            mPNLocation.location.latitude = mCenter.latitude;
            mPNLocation.location.longitude = mCenter.longitude;
            mPNLocation.location.address = mSearchTextView.getText().toString();
            mPNLocation.location.radius = mRadiusSeekBar.getMyProgress();
            mPNLocation.primaryRules = new ArrayList<>();
            PNRule arriveRule = new PNRule();
            arriveRule.ruleId = Rule.NOTIFY_WHEN_ARRIVING.getRuleEnumId();
            arriveRule.vehicleId = selectedVehicle.getPolicyVehicleUnitId();
            arriveRule.enabled = mArrivingSwitch.isChecked();
            mPNLocation.primaryRules.add(arriveRule);
            PNRule leaveRule = new PNRule();
            leaveRule.ruleId = Rule.NOTIFY_WHEN_LEAVING.getRuleEnumId();
            leaveRule.vehicleId = selectedVehicle.getPolicyVehicleUnitId();
            leaveRule.enabled = mLeavingSwitch.isChecked();
            mPNLocation.primaryRules.add(leaveRule);
            // The constructor takes (leave, arrive): leaveRule is the leaving rule even though it was
            // added to the list second.
            mSavePlaceNotificationTask = new SavePlaceNotificationTask(leaveRule, arriveRule, mPNLocation.location, successMsgId);
            mSavePlaceNotificationTask.execute();
        }
    }

    /**
     * A place needs a name, a vehicle, at least one of the two switches on and a location.
     */
    private boolean checkData() {
        if(TextUtils.isEmpty(mNameTextView.getText().toString())){
            Toast.makeText(this, R.string.toast_empty_poi_name, Toast.LENGTH_SHORT).show();
            return false;
        }
        if(selectedVehicle == null){
            Toast.makeText(this, R.string.toast_empty_poi_vehicle, Toast.LENGTH_SHORT).show();
            return false;
        }
        if(!mLeavingSwitch.isChecked() && !mArrivingSwitch.isChecked()){
            Toast.makeText(this, R.string.toast_empty_poi_rule, Toast.LENGTH_SHORT).show();
            return false;
        }
        if(mCenter == null){
            Toast.makeText(this, R.string.toast_set_poi_location, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onItemClicked(String dialogTag, int position) {
        switch (dialogTag){
            case DLG_VEHICLES:
                selectedVehicle = mVehicles[position];
                mVehicleTextView.setText(selectedVehicle.getFullFriendlyName());
                break;
        }
    }

    /**
     * Copies the loaded place into the form. A rule type missing from the list leaves its switch
     * off, and if one type appears twice the last one in the list wins. The map is then centered
     * on the place and zoomed so the circle's pixel radius matches the stored radius in meters.
     */
    private void invalidatePoiDetails(){
        boolean isLeavingEnabled = false;
        boolean isArrivingEnabled = false;
        for(PNRule rule : mPNLocation.primaryRules){
            if(rule.ruleId == Rule.NOTIFY_WHEN_LEAVING.getRuleEnumId()){
                isLeavingEnabled = rule.enabled;
            }
            if(rule.ruleId == Rule.NOTIFY_WHEN_ARRIVING.getRuleEnumId()){
                isArrivingEnabled = rule.enabled;
            }
        }
        mNameTextView.setText(mPNLocation.location.name);
        if(selectedVehicle != null) {
            mVehicleTextView.setText(selectedVehicle.getFullFriendlyName());
        }
        mLeavingSwitch.setChecked(isLeavingEnabled);
        mArrivingSwitch.setChecked(isArrivingEnabled);
        mSearchTextView.setText(mPNLocation.location.address);
        LatLng center = new LatLng(mPNLocation.location.latitude, mPNLocation.location.longitude);
        invalidateMap(center, calculateZoom(mCircleView.getRadius(), mPNLocation.location.radius, center));
    }

    /**
     * Follows the camera only after a center exists and while the user is not dragging the seek
     * bar. During a drag the seek bar itself drives the zoom, and reading the radius back from the
     * camera would fight it. Each accepted move sets the center, recomputes the radius from the
     * zoom and schedules an address lookup.
     */
    private GoogleMap.OnCameraChangeListener mCameraChangeListener = new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (mCenter != null && !mRadiusSeekBar.isTracking()) {
                mCenter = cameraPosition.target;
                invalidateRadiusSeekBar(pixelsToMeters(mCircleView.getRadius(), mMap.getCameraPosition().zoom, mCenter));
                requestAddressDelayed();
            }
        }
    };

    /**
     * A tap recenters on the tapped point and keeps the zoom, so the radius in meters changes only
     * through latitude.
     */
    private GoogleMap.OnMapClickListener mOnMapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            invalidateMap(latLng);
            requestAddressDelayed();
        }
    };

    /**
     * Only user drags move the map; programmatic seek bar updates from invalidateRadiusSeekBar
     * would otherwise feed back into the zoom. Before any center exists, the label still updates
     * but the map does not move.
     */
    private SeekBar.OnSeekBarChangeListener mRadiusChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (mCenter != null) {
                    invalidateMap(mCenter, calculateZoom(mCircleView.getRadius(), progress, mCenter));
                }
                mRadiusTextView.setText(getString(R.string.poi_label_radius_value, progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // At the end of a drag the bar is passed its own progress, which brings the bar and the
        // label back in step once tracking has stopped.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            invalidateRadiusSeekBar(((TrackingSeekBar) seekBar).getMyProgress());
        }
    };

    /**
     * Cancels any lookup still running and starts one for the current center, so an older address
     * cannot arrive after a newer one. An empty result leaves the search text as it was.
     */
    private Runnable mUpdateAddressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAddressFromLatLngTask != null) {
                mAddressFromLatLngTask.cancel(true);
            }
            mAddressFromLatLngTask = new AddressFromLatLngTask(PoiDetailsActivity.this, new AddressFromLatLngTask.Listener() {
                @Override
                public void onAddressReceived(String address) {
                    if (!TextUtils.isEmpty(address)) {
                        mSearchTextView.setText(address);
                    }
                }
            });
            mAddressFromLatLngTask.execute(mCenter);
        }
    };

    /**
     * Each call drops the pending lookup and schedules a new one 500 ms out, so a drag that moves
     * the camera many times triggers a single lookup once it stops.
     */
    private void requestAddressDelayed(){
        mHandler.removeCallbacks(mUpdateAddressRunnable);
        mHandler.postDelayed(mUpdateAddressRunnable, 500);
    }

    /**
     * Forward geocoding for the search box. Picking a suggestion sets the text to its name, which
     * afterTextChanged matches against the last suggestions to move the map.
     */
    private TextWatcher mSearchTextChangedListener = new TextWatcher() {

        // Text before the current edit, compared with the text after it to tell a single keystroke
        // from a replacement.
        private String mTextBefore;
        // Suggestions from the most recent lookup; they are also the data handed to the drop-down
        // adapter.
        private List<Suggestion> mLastSuggestions = new ArrayList<>();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mTextBefore = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // A match by name moves the map to that address at the zoom that fits the current seek bar
        // radius. The suggestions are then dropped and any lookup in flight is cancelled in every
        // case.
        @Override
        public void afterTextChanged(final Editable s) {
            String text = s.toString();
            boolean found = false;
            for (int i = 0; i < mLastSuggestions.size(); i++) {
                Suggestion suggestion = mLastSuggestions.get(i);
                if (suggestion.getName().equals(text)) {
                    found = true;
                    hideKeyboard();
                    Address address = suggestion.getAddress();
                    double latitude = address.getLatitude();
                    double longitude = address.getLongitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    invalidateMap(latLng, calculateZoom(mCircleView.getRadius(), mRadiusSeekBar.getMyProgress(), latLng));
                }
            }
            mLastSuggestions.clear();
            if (mAddressFromNameTask != null) {
                mAddressFromNameTask.cancel(true);
            }
            // Only look up suggestions when the text changed by a single typed or deleted character
            if (!found && (text.startsWith(mTextBefore) || mTextBefore.startsWith(text)) &&
                    Math.abs(text.length() - mTextBefore.length()) == 1) {
                // Example: "Mai" to "Main" is a prefix change of length 1 and starts a lookup,
                // while a reverse-geocoded replacement such as "Main St" to "12 Oak Ave" differs
                // by more than one character and does not.
                mAddressFromNameTask = new AddressFromNameTask(PoiDetailsActivity.this, new AddressFromNameTask.Listener() {
                    @Override
                    public void onAddressesReceived(List<Address> addresses) {
                        // An address with two or more lines shows its first two joined by a comma,
                        // one with a single line shows that line, and one with no lines (max index
                        // -1) gives null and is skipped.
                        for (Address address : addresses) {
                            String addressName = null;
                            int maxAddressLine = address.getMaxAddressLineIndex();
                            if (maxAddressLine > 0) {
                                addressName = address.getAddressLine(0) + ", " + address.getAddressLine(1);
                            } else if (maxAddressLine == 0) {
                                addressName = address.getAddressLine(0);
                            }
                            if (!TextUtils.isEmpty(addressName)) {
                                mLastSuggestions.add(new Suggestion(address, addressName));
                            }
                        }
                        ArrayAdapter<Suggestion> adapter = new ArrayAdapter<>(PoiDetailsActivity.this, android.R.layout.simple_dropdown_item_1line, mLastSuggestions);
                        mSearchTextView.setAdapter(adapter);
                        mSearchTextView.showDropDown();
                    }
                });
                mAddressFromNameTask.execute(s.toString());
            }
        }
    };

    /**
     * Does nothing when no view has focus, since there is no window token to hide the keyboard
     * from.
     */
    private void hideKeyboard(){
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets the center even when the map is not ready yet, so checkData and later zoom calculations
     * see it; the camera only moves once mMap exists.
     */
    private void invalidateMap(LatLng latLng, float zoom) {
        mCenter = latLng;
        if (mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    private void invalidateMap(float zoom) {
        if (mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    private void invalidateMap(LatLng latLng) {
        mCenter = latLng;
        if (mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * The label is read back from the seek bar after invalidate, so it shows the value the bar
     * actually holds rather than the meters passed in.
     */
    private void invalidateRadiusSeekBar(int meters) {
        mRadiusSeekBar.invalidate(meters);
        mRadiusTextView.setText(getString(R.string.poi_label_radius_value, mRadiusSeekBar.getMyProgress()));
    }

    // Ground meters per screen meter at the given zoom level and latitude
    private double calculateScale(float zoom, LatLng latLng) {
        // Averages both axes' dpi. Worked example at latitude 0, zoom 15 and 160 dpi:
        // 2π·6378137·160 ≈ 6.412e9, divided by 2^16·256·0.0254 ≈ 426141, gives about 15047 ground
        // meters per screen meter.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float dpi = (displayMetrics.xdpi + displayMetrics.ydpi) / 2;
        return Math.cos(latLng.latitude * Math.PI / 180.0) * 2.0 * Math.PI * 6378137.000 * dpi / (Math.pow(2.0, zoom + 1) * 256.0 * 0.0254);
    }

    /**
     * Inverse of calculateScale: for a scale computed at zoom z, the logarithm argument equals
     * 2^(z+1), so log2 gives z+1 and the final minus one returns z. Fractional zoom levels come
     * out as they are.
     */
    private float calculateZoom(double scale, LatLng latLng) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float dpi = (displayMetrics.xdpi + displayMetrics.ydpi) / 2;
        return (float) (Math.log(Math.cos(latLng.latitude * Math.PI / 180.0) * 2.0 * Math.PI * 6378137.000 * dpi / (scale * 256.0 * 0.0254)) / Math.log(2.0)) - 1;
    }

    /**
     * Turns a circle radius in pixels into meters of screen using xdpi, then asks for the zoom at
     * which that screen length covers the wanted ground meters. Example: 100 px at 160 xdpi is
     * 0.015875 m, and 239 m needs a scale of about 15055, which is about zoom 15 at the equator.
     */
    private float calculateZoom(float radius, double meters, LatLng latLng) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return calculateZoom(meters / (radius * 0.0254 / displayMetrics.xdpi), latLng);
    }

    /**
     * Ground distance covered by a pixel length at a zoom and latitude, rounded to whole meters.
     * Example: 100 px at 160 dpi, zoom 15 on the equator is 0.015875 × 15047 ≈ 239 m.
     */
    private int pixelsToMeters(float pixels, float zoom, LatLng latLng) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) Math.round(pixels * 0.0254 / displayMetrics.xdpi * calculateScale(zoom, latLng));
    }

    /**
     * Adds only the (Context, AttributeSet) constructor, the one layout inflation calls; onCreate
     * casts the view with id circle to this type.
     */
    public static class CircleView extends com.veldevan.aftermarket.app.poi.CircleView {

        public CircleView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * Pairs a geocoded address with its display name. toString returns the name, so the drop-down
     * shows it and choosing an entry writes that exact name into the search box.
     */
    private class Suggestion {

        private Address mAddress;
        private String mName;

        Suggestion(Address address, String name) {
            mAddress = address;
            mName = name;
        }

        public Address getAddress() {
            return mAddress;
        }

        public String getName() {
            return mName;
        }

        @Override
        public String toString() {
            return mName;
        }

    }

    /**
     * Inserts the location first because both rules need its generated id. That id is written back
     * into the entity and used as both the primary and the secondary location id of each rule.
     * Completing the task shows the message and finishes the activity; cancelling it only clears
     * the field.
     */
    private class SavePlaceNotificationTask extends AsyncTask<Void,Void,Void>{

        private PNRule mLeaveRule;
        private PNRule mArriveRule;
        private PNLocation mLocation;
        private int mSuccessMsg;

        SavePlaceNotificationTask(PNRule leaveRule, PNRule arriveRule, PNLocation location, int successMsgId){
            mLeaveRule = leaveRule;
            mArriveRule = arriveRule;
            mLocation = location;
            mSuccessMsg = successMsgId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (mLocation != null) {
                mLocation.id = PNDatabase.getInstance(PoiDetailsActivity.this).getLocationDao().insert(mLocation);
                PNRuleDao ruleDao = PNDatabase.getInstance(PoiDetailsActivity.this).getRuleDao();
                if(mLeaveRule != null) {
                    mLeaveRule.primaryLocationId = mLocation.id;
                    mLeaveRule.secondaryLocationId = mLocation.id;
                    ruleDao.insert(mLeaveRule);
                }
                if(mArriveRule != null) {
                    mArriveRule.primaryLocationId = mLocation.id;
                    mArriveRule.secondaryLocationId = mLocation.id;
                    ruleDao.insert(mArriveRule);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mSavePlaceNotificationTask = null;
            Toast.makeText(PoiDetailsActivity.this, mSuccessMsg, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mSavePlaceNotificationTask = null;
        }
    }

    /**
     * Loads the place named by the intent extra, if any, and always loads every vehicle from the
     * vehicle table, disposing the table after reading.
     */
    private class QueryDataFromDbTask extends AsyncTask<String,Void,Result>{

        @Override
        protected Result doInBackground(String... params) {
            String locationName = params[0];
            Result result = new Result();
            if (!TextUtils.isEmpty(locationName)) {
                result.location = PNDatabase.getInstance(PoiDetailsActivity.this).
                        getLocationWithRulesDao().getLocationWithName(locationName);
            }
            InsuredVehicleTable table = new InsuredVehicleTable(MyApplication.getInstance());
            InsuredVehicle[] vehicles = table.getAll();
            table.dispose();
            result.vehicles = vehicles;
            return result;
        }

        /**
         * The vehicle is matched against the first rule only; both rules carry the same vehicle id
         * because save and update write one id into each. If the map is not ready yet, onMapReady
         * fills the form later from mPNLocation.
         */
        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);
            mPNLocation = result.location;
            mVehicles = result.vehicles;
            if(mPNLocation != null && mPNLocation.primaryRules != null && mPNLocation.primaryRules.size() > 0) {
                for (InsuredVehicle vehicle : mVehicles) {
                    if (vehicle.getPolicyVehicleUnitId() == mPNLocation.primaryRules.get(0).vehicleId) {
                        selectedVehicle = vehicle;
                        break;
                    }
                }
            }
            if(mPNLocation != null && isMapReady){
                invalidatePoiDetails();
                mRadiusSeekBar.setAbsMin(pixelsToMeters(mCircleView.getRadius(), mMap.getMaxZoomLevel(), mCenter));
            }
            mQueryDataFromDbTask = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mQueryDataFromDbTask = null;
        }
    }

    /**
     * Carries the loaded place, or null, and the vehicles from the background thread to
     * onPostExecute.
     */
    private class Result{
        PNLocationWithRules location;
        InsuredVehicle[] vehicles;
    }

    /**
     * Updates the location row, then handles each rule type by its location id and rule id: an
     * existing rule gets the switch state, location ids and vehicle, and a missing one is created.
     * A place stored without one of the two rules therefore always ends up with both.
     */
    private class UpdatePlaceNotificationTask extends AsyncTask<Void,Void,Void>{

        private PNLocation mLocation;
        private Boolean mLeaveRuleEnabled;
        private Boolean mArriveRuleEnabled;
        private int mVehicleId;
        private int mSuccessMsg;

        UpdatePlaceNotificationTask(Boolean leaveRuleEnabled, Boolean arriveRuleEnabled, int vehicleId, PNLocation location, int successMsgId){
            mLeaveRuleEnabled = leaveRuleEnabled;
            mArriveRuleEnabled = arriveRuleEnabled;
            mVehicleId = vehicleId;
            mLocation = location;
            mSuccessMsg = successMsgId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (mLocation != null) {
                PNDatabase.getInstance(PoiDetailsActivity.this).getLocationDao().update(mLocation);
                PNRuleDao ruleDao = PNDatabase.getInstance(PoiDetailsActivity.this).getRuleDao();
                PNRule leaveRule = ruleDao.getRuleWithPrimaryLocationAndRuleId(mLocation.id, Rule.NOTIFY_WHEN_LEAVING.getRuleEnumId());
                PNRule arriveRule = ruleDao.getRuleWithPrimaryLocationAndRuleId(mLocation.id, Rule.NOTIFY_WHEN_ARRIVING.getRuleEnumId());
                if(leaveRule != null) {
                    leaveRule.enabled = mLeaveRuleEnabled;
                    leaveRule.primaryLocationId = mLocation.id;
                    leaveRule.secondaryLocationId = mLocation.id;
                    leaveRule.vehicleId = mVehicleId;
                    ruleDao.update(leaveRule);
                }
                else{
                    leaveRule = new PNRule();
                    leaveRule.ruleId = Rule.NOTIFY_WHEN_LEAVING.getRuleEnumId();
                    leaveRule.enabled = mLeaveRuleEnabled;
                    leaveRule.primaryLocationId = mLocation.id;
                    leaveRule.secondaryLocationId = mLocation.id;
                    leaveRule.vehicleId = mVehicleId;
                    ruleDao.insert(leaveRule);
                }
                if(arriveRule != null) {
                    arriveRule.enabled = mArriveRuleEnabled;
                    arriveRule.primaryLocationId = mLocation.id;
                    arriveRule.secondaryLocationId = mLocation.id;
                    arriveRule.vehicleId = mVehicleId;
                    ruleDao.update(arriveRule);
                }else{
                    arriveRule = new PNRule();
                    arriveRule.ruleId = Rule.NOTIFY_WHEN_ARRIVING.getRuleEnumId();
                    arriveRule.enabled = mArriveRuleEnabled;
                    arriveRule.primaryLocationId = mLocation.id;
                    arriveRule.secondaryLocationId = mLocation.id;
                    arriveRule.vehicleId = mVehicleId;
                    ruleDao.insert(arriveRule);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mUpdatePlaceNotificationTask = null;
            Toast.makeText(PoiDetailsActivity.this, mSuccessMsg, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mUpdatePlaceNotificationTask = null;
        }
    }

    /**
     * The dialog reports the chosen position back through onItemClicked under the DLG_VEHICLES
     * tag.
     */
    private void showVehiclesDialog(ArrayList<String> items){
        ListDialog dialog = ListDialog.newInstance(R.string.dlg_vehicles_title, items);
        dialog.show(getSupportFragmentManager(), DLG_VEHICLES);
    }
}
