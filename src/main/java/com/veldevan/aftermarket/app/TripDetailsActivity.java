/*
 * onCreate wires the pager, the page buttons, the snap switch and the map, which arrives
 * asynchronously. loadDay then asks for the vehicle's trips from local midnight to the next
 * midnight. showDay filters the loaded trips, finds the tapped trip's page and shows it. Every
 * change of page, switch state or map readiness calls drawRoute, which redraws from scratch and
 * does nothing until both the map and the trips are there. The adapter, buttons and map all read
 * trips, which is replaced only on the UI thread.
 */
package com.veldevan.aftermarket.app;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.databinding.ActivityTripDetailsBinding;
import com.veldevan.aftermarket.models.EntityList;
import com.veldevan.aftermarket.models.MapMarker;
import com.veldevan.aftermarket.models.Trip;
import com.veldevan.aftermarket.models.TripEvent;
import com.veldevan.portalapiclient.ServiceError;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The trips of the day of the trip passed as the serializable extra "trip", one page each, from
 * the tapped trip's page (else page "index"): its start and end, places, distance, duration, top
 * speed and exceptions, and on the map its route with start, exception and end markers. The left
 * and right buttons page; the progress bar shows while the day loads and the error overlay when
 * loading fails. Snapped to roads, the route runs through all its points (start, each trip event,
 * end); else straight from start through the exceptions to the end.
 */
public class TripDetailsActivity extends CustomTransitionActionBarActivity {

    private ActivityTripDetailsBinding binding;
    /**
     * This list is empty until showDay fills it. Until then the pager has no pages and drawRoute
     * draws nothing.
     */
    private List<Trip> trips = new ArrayList<>();
    /**
     * The map stays null until getMapAsync calls back. The map and the day can arrive in either
     * order, and each one calls drawRoute.
     */
    private GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTripDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.transparentOverlay.setAdapter(new TripPagerAdapter());
        binding.transparentOverlay.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        binding.leftButton.setOnClickListener(v -> binding.transparentOverlay.setCurrentItem(binding.transparentOverlay.getCurrentItem() - 1));
        binding.rightButton.setOnClickListener(v -> binding.transparentOverlay.setCurrentItem(binding.transparentOverlay.getCurrentItem() + 1));
        // The switch is checked before its listener is attached, so this first change doesn't
        // trigger a redraw.
        binding.snapToRoadsSwitch.setChecked(true);
        binding.snapToRoadsSwitch.setOnCheckedChangeListener((button, checked) -> drawRoute());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.trip_map)).getMapAsync(googleMap -> {
            map = googleMap;
            drawRoute();
        });
        // index defaults to 0. showDay uses it only when the passed trip isn't among the loaded
        // ones.
        loadDay((Trip) getIntent().getSerializableExtra("trip"), getIntent().getIntExtra("index", 0));
    }

    private void loadDay(final Trip trip, final int index) {
        binding.ProgressBar.setVisibility(View.VISIBLE);
        binding.errorOverlay.setVisibility(View.GONE);
        binding.leftButton.setVisibility(View.GONE);
        binding.rightButton.setVisibility(View.GONE);
        // The start time is moved to the device's time zone before truncating. For example, a trip
        // at 23:30 local asks for that day's midnight up to the next midnight.
        DateTime day = trip.StartLocalTimestamp.withZone(DateTimeZone.getDefault()).withTimeAtStartOfDay();
        // The answer is handled on the UI thread because showDay touches views.
        new PortalApi().getTripsWithEvents(MyApplication.getInstance().getInsuredVehicleId(), day, day.plusDays(1), ResponseMode.AUTO,
                response -> runOnUiThread(() -> showDay(response, trip, index)));
    }

    private void showDay(ServiceResponse response, Trip trip, int index) {
        // The screen may have been closed while the request ran, and its views are then left
        // alone.
        if (isFinishing()) return;
        binding.ProgressBar.setVisibility(View.GONE);
        if (!response.isSuccess()) {
            ((TextView) binding.errorOverlay.getChildAt(0)).setText(ServiceError.getErrorMessage(response.error));
            binding.errorOverlay.setVisibility(View.VISIBLE);
            return;
        }
        EntityList list = (EntityList) response.result;
        // A missing list or Data means no pages rather than an error. Otherwise filterTrips
        // decides which of the day's trips are shown.
        trips = list == null || list.Data == null ? new ArrayList<>() : Trip.filterTrips((Trip[]) list.Data);
        int page = index;
        // The tapped trip is found by id, and the last match wins. With no match the requested
        // index is kept.
        for (int i = 0; i < trips.size(); i++) {
            if (trips.get(i).Id == trip.Id) page = i;
        }
        // notifyDataSetChanged must come before setCurrentItem so the pager's page count matches
        // the new list.
        binding.transparentOverlay.getAdapter().notifyDataSetChanged();
        binding.transparentOverlay.setCurrentItem(page, false);
        // The pager's current item is read back because setCurrentItem clamps page into range. For
        // example, index 5 with 3 trips ends on page 2.
        showPage(binding.transparentOverlay.getCurrentItem());
    }

    /** Left and right show only where there is a page to go to. */
    private void showPage(int position) {
        binding.leftButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        // With no trips both buttons are hidden, since 0 > 0 and 0 < -1 are both false.
        binding.rightButton.setVisibility(position < trips.size() - 1 ? View.VISIBLE : View.GONE);
        drawRoute();
    }

    /** The current page's trip on the map, once both the map and the day are there. */
    private void drawRoute() {
        int page = binding.transparentOverlay.getCurrentItem();
        // This also stops on an empty list, where page 0 is not below size 0.
        if (map == null || page >= trips.size()) return;
        Trip trip = trips.get(page);
        map.clear();
        PolylineOptions line = new PolylineOptions().color(getResources().getColor(R.color.gauge_green)).width(8);
        // The bounds start inverted so the first point sets them. With no events they stay
        // inverted, and the camera ends at 0,0 with zoom 15.
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (TripEvent e : trip.getExceptions()) {
            // P holds longitude first and latitude second, so the indexes swap for LatLng.
            LatLng p = new LatLng(e.P[1], e.P[0]);
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLon = Math.min(minLon, p.longitude);
            maxLon = Math.max(maxLon, p.longitude);
            // Every event widens the bounds, even a point left off the line because snapping is
            // off.
            if (e.E != 0 || binding.snapToRoadsSwitch.isChecked()) line.add(p);
            if (e.E == 0) continue;
            // E 122 gets a green marker with the start place and time, and E 123 a red one with
            // the end place and time. Any other non-zero code gets a blue marker with the code as
            // its snippet.
            MapMarker marker = e.E == 122 ? new MapMarker(trip.StartLocation, trip.formatedStartTime(), MapMarker.MapMarkerType.GREEN)
                    : e.E == 123 ? new MapMarker(trip.EndLocation, trip.formatedEndTime(), MapMarker.MapMarkerType.RED)
                    : new MapMarker(getString(R.string.exceptions), String.valueOf(e.E), MapMarker.MapMarkerType.BLUE);
            map.addMarker(new MarkerOptions().position(p).title(marker.Title).snippet(marker.Summary)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), marker.getIcon()))));
        }
        map.addPolyline(line);
        // The zoom at which the route's larger extent fills about a third of the 256-unit world.
        double extent = Math.max(maxLat - minLat, maxLon - minLon);
        // For example, an extent of 0.1 degrees gives 360 / 0.3 = 1200 and log2 of that ≈ 10.2, so
        // zoom is about 10.2. The 0.001 floor stops division by zero, and the cap keeps single
        // points at 15.
        float zoom = (float) Math.min(15, Math.log(360 / Math.max(extent * 3, 0.001)) / Math.log(2));
        // The camera is centred on the middle of the bounding box.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2), zoom));
    }

    /**
     * Each page is one plain TextView built from its trip.
     */
    private class TripPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return trips.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page's key object is the view itself, as instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Trip trip = trips.get(position);
            TextView summary = new TextView(TripDetailsActivity.this);
            summary.setText(trip.formatedStartTime() + "  " + trip.StartLocation + "\n"
                    + trip.formatedEndTime() + "  " + trip.EndLocation + "\n"
                    + getString(R.string.history_distance_label) + ": " + trip.formatedDistance() + "\n"
                    + trip.formatedDurationTillSeconds() + "\n"
                    + getString(R.string.speed) + ": " + trip.formatedSpeed() + "\n"
                    + getString(R.string.exceptions) + ": " + trip.NumberOfExceptions);
            container.addView(summary);
            return summary;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop every page, so after a reload each
            // page is rebuilt from the new trips.
            return POSITION_NONE;
        }
    }
}
