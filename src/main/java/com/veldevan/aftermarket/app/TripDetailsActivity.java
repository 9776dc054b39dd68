package com.veldevan.aftermarket.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.apiclient.PortalApi;
import com.veldevan.aftermarket.apiclient.ResponseMode;
import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.databinding.ActivityTripDetailsBinding;
import com.veldevan.aftermarket.models.EntityList;
import com.veldevan.aftermarket.models.Trip;
import com.veldevan.portalapiclient.ServiceError;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The trips of the day of the trip passed as the serializable extra "trip", one page each, from
 * the tapped trip's page (else page "index"): its start and end, places, distance, duration, top
 * speed and exceptions. The left and right buttons page; the progress bar shows while the day
 * loads and the error overlay when loading fails.
 */
public class TripDetailsActivity extends CustomTransitionActionBarActivity {

    private ActivityTripDetailsBinding binding;
    private List<Trip> trips = new ArrayList<>();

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
        loadDay((Trip) getIntent().getSerializableExtra("trip"), getIntent().getIntExtra("index", 0));
    }

    private void loadDay(final Trip trip, final int index) {
        binding.ProgressBar.setVisibility(View.VISIBLE);
        binding.errorOverlay.setVisibility(View.GONE);
        binding.leftButton.setVisibility(View.GONE);
        binding.rightButton.setVisibility(View.GONE);
        DateTime day = trip.StartLocalTimestamp.withZone(DateTimeZone.getDefault()).withTimeAtStartOfDay();
        new PortalApi().getTripsWithEvents(MyApplication.getInstance().getInsuredVehicleId(), day, day.plusDays(1), ResponseMode.AUTO,
                response -> runOnUiThread(() -> showDay(response, trip, index)));
    }

    private void showDay(ServiceResponse response, Trip trip, int index) {
        if (isFinishing()) return;
        binding.ProgressBar.setVisibility(View.GONE);
        if (!response.isSuccess()) {
            ((TextView) binding.errorOverlay.getChildAt(0)).setText(ServiceError.getErrorMessage(response.error));
            binding.errorOverlay.setVisibility(View.VISIBLE);
            return;
        }
        EntityList list = (EntityList) response.result;
        trips = list == null || list.Data == null ? new ArrayList<>() : Trip.filterTrips((Trip[]) list.Data);
        int page = index;
        for (int i = 0; i < trips.size(); i++) {
            if (trips.get(i).Id == trip.Id) page = i;
        }
        binding.transparentOverlay.getAdapter().notifyDataSetChanged();
        binding.transparentOverlay.setCurrentItem(page, false);
        showPage(binding.transparentOverlay.getCurrentItem());
    }

    /** Left and right show only where there is a page to go to. */
    private void showPage(int position) {
        binding.leftButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        binding.rightButton.setVisibility(position < trips.size() - 1 ? View.VISIBLE : View.GONE);
    }

    private class TripPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return trips.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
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
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
