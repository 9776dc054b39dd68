package com.veldevan.aftermarket.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.models.Trip;

/**
 * Shows one trip of the logbook, passed as the serializable extra "trip": its start and end,
 * places, distance, duration, top speed and exceptions, on the page "index" of the pager.
 */
public class TripDetailsActivity extends CustomTransitionActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);
        Trip trip = (Trip) getIntent().getSerializableExtra("trip");
        final TextView summary = new TextView(this);
        summary.setText(trip.formatedStartTime() + "  " + trip.StartLocation + "\n"
                + trip.formatedEndTime() + "  " + trip.EndLocation + "\n"
                + getString(R.string.history_distance_label) + ": " + trip.formatedDistance() + "\n"
                + trip.formatedDurationTillSeconds() + "\n"
                + getString(R.string.speed) + ": " + trip.formatedSpeed() + "\n"
                + getString(R.string.exceptions) + ": " + trip.NumberOfExceptions);
        final HorizontalPager pager = findViewById(R.id.transparent_overlay);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(summary);
                return summary;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("index", 0));
        // One page: no paging buttons, and nothing loads.
        findViewById(R.id.left_button).setVisibility(View.GONE);
        findViewById(R.id.right_button).setVisibility(View.GONE);
        findViewById(R.id.ProgressBar).setVisibility(View.GONE);
    }
}
