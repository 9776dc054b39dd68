/*
 * Shows the user's trips over a chosen number of recent days. The screen has a header with the
 * date range, the total driving time and distance, and an expandable list with one collapsible row
 * per day holding that day's trips. onCreateView wires the views and builds the day tabs from
 * configuration. Checking the first tab fires the tab listener, which calls refreshData and
 * loadData to request trips from PortalApiClient. The response callback fills the totals, groups
 * trips by day in prepareData and hands the result to LBAdapter, whose view holders draw days and
 * trips. Swipe-to-refresh, tab changes and a vehicle-picker broadcast (received only between
 * onStart and onStop) all reload through the same path.
 */
package com.veldevan.aftermarket.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.view.expandable_recycler_view.ChildViewHolder;
import com.veldevan.aftermarket.app.view.expandable_recycler_view.ExpandableRecyclerAdapter;
import com.veldevan.aftermarket.app.view.expandable_recycler_view.ParentListItem;
import com.veldevan.aftermarket.app.view.expandable_recycler_view.ParentViewHolder;
import com.veldevan.aftermarket.utils.ColorHelper;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.NewUtilsKt;
import com.veldevan.aftermarket.utils.ScpDateTimeFormatter;
import com.veldevan.portalapiclient.PortalApiClient;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.ServiceResponse;
import com.veldevan.portalapiclient.models.EntityList;
import com.veldevan.portalapiclient.models.Trip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Logbook2Fragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two format strings are read here because the response callback and LBAdapter use
        // them for every total. durationFormat receives whole hours and leftover minutes as ints,
        // and distanceFormat receives one double.
        distanceFormat = getString(R.string.logbook_2_format_distance);
        durationFormat = getString(R.string.logbook_2_format_duration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_logbook_2, null);
        datesTextView = (TextView) rootView.findViewById(R.id.tv_dates);
        totalTimeTextView = (TextView) rootView.findViewById(R.id.tv_total_time);
        totalDistanceTextView = (TextView) rootView.findViewById(R.id.tv_total_distance);
        emptyView = rootView.findViewById(R.id.no_data);

        recyclerView = (RecyclerView)rootView.findViewById(com.veldevan.heritage.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Tapping the footer below the list opens HistoryActivity.
        rootView.findViewById(R.id.list_footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), HistoryActivity.class));
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);
        // A pull reloads the range of whichever tab is checked at that moment.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        tabsGroup = (RadioGroup)rootView.findViewById(R.id.rgroup_tabs);
        // Any change of the checked tab reloads the data, including the first check made by
        // setupTabs.
        tabsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshData();
            }
        });

        // This must run after the tab listener is set, because checking the first tab in setupTabs
        // is what triggers the first load.
        setupTabs();

        return rootView;
    }

    private void refreshData() {
        // Converts the checked tab into a day count and loads that range. With no tab checked, the
        // -1 from getSelectedDays is passed on unchanged.
        int dayCount = getSelectedDays();
        loadData(dayCount);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered only while the fragment is started and is removed in onStop,
        // so a vehicle change made while the fragment is stopped triggers no reload.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(vehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(vehicleChangedReceiver);
        super.onStop();
    }

    /**
     * Add tabs to the fragment.
     */
    private void setupTabs() {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        tabsGroup.removeAllViews();
        // Each configuration entry maps a tab key to a day count. Only days_7 and days_30 produce
        // a button; any other key is skipped by the continue below. Tabs appear in the map's
        // iteration order.
        for (Map.Entry<String, Integer> item : ConfigurationHelper.getInstance(getActivity()).getLogbook2Tabs().entrySet()) {
            RadioButton button = (RadioButton)inflater.inflate(R.layout.logbook_2_tab, tabsGroup, false);
            int buttonLabelId = 0;
            switch (item.getKey()) {
                case "days_7":
                    buttonLabelId = R.string.days_7;
                    break;
                case "days_30":
                    buttonLabelId = R.string.days_30;
                    break;
                default:
                    continue;
            }
            button.setText(getString(buttonLabelId));
            // The label's string resource id doubles as the view id, which gives each tab a
            // distinct id that check() and getSelectedDays can look up. The tag carries the day
            // count.
            button.setId(buttonLabelId);
            button.setTag(item.getValue());

            tabsGroup.addView(button);
        }

        // The first added tab becomes the default. If the configuration yields no tabs, nothing is
        // checked and no load ever starts.
        if (tabsGroup.getChildCount() > 0) {
            int defaultTabId = tabsGroup.getChildAt(0).getId();
            tabsGroup.check(defaultTabId);
        }
    }

    /**
     * Date time format for the datesTextView.
     */
    private final ScpDateTimeFormatter dateSpanFormat = ScpDateTimeFormatter.forPattern("d MMM");

    /**
     * Initialize the list contents.
     */
    private void loadData(final int dayCount) {
        // endDate is the moment of the request, and it is also the end date shown in the header.
        final DateTime endDate = DateTime.now();
        // The start is midnight, local zone, dayCount days ago. For example, at 15:20 on the 10th
        // with 7 days, the range is the 3rd 00:00 to the 10th 15:20: seven whole days plus today
        // so far.
        final DateTime startDate = endDate.minusDays(dayCount).withTime(0, 0, 0, 0);

        // The spinner shows and the tabs are disabled so another range cannot be requested while
        // this one is in flight. Both are reset in the callback.
        swipeRefreshLayout.setRefreshing(true);
        enableTabs(false);

        PortalApiClient.getInstance().getTripsWithEvents(startDate, endDate, true, true, new ServiceCallback<ServiceResponse<EntityList<Trip>>>() {
            @Override
            public void onResult(final ServiceResponse<EntityList<Trip>> response) {
                // A null context means the fragment is no longer attached, so the response is
                // dropped without touching views or resources.
                final Context context = Logbook2Fragment.this.getContext();
                if (context != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    enableTabs(true);
                    // The header shows the requested range even when the request failed.
                    datesTextView.setText(getString(R.string.from_to, dateSpanFormat.print(startDate), dateSpanFormat.print(endDate)));

                    // On a failed or empty-bodied response the totals and list keep their previous
                    // state; content hidden by a vehicle change is shown again as empty.
                    if (response.isSuccessful() && response.getResult() != null && response.getResult().dataList != null) {
                        if (response.getResult().dataList.size() > 0) {
                            // Totals are summed over every returned trip. For example, trips of 45
                            // and 80 minutes give 125 minutes, passed to durationFormat as 2 hours
                            // and 5 minutes.
                            double totalDistance = 0;
                            int totalMinutes = 0;
                            for (Trip trip : response.getResult().dataList) {
                                totalDistance += trip.getDistance();
                                totalMinutes += trip.getDurationMinutes();
                            }
                            totalTimeTextView.setText(String.format(numberLocale, durationFormat, totalMinutes / 60, totalMinutes % 60));
                            totalDistanceTextView.setText(String.format(numberLocale, distanceFormat, totalDistance));

                            // A fresh adapter is built on every successful load, so all days start
                            // collapsed again.
                            LBAdapter adapter = new LBAdapter(context, prepareData(response.getResult().dataList));
                            recyclerView.setAdapter(adapter);

                            showEmpty(false);
                        } else {
                            // A successful response with no trips shows the empty message and
                            // hides the totals, list and footer.
                            showEmpty(true);
                        }
                    } else if (rootView.findViewById(R.id.layout_content).getVisibility() == View.GONE) {
                        showEmpty(true);
                    }
                }
            }
        });
    }

    /**
     * Restructure data from the one-dimensional list of trips to the two-dimencial list for the ExpandableRecyclerView.
     * Trips are grouped by dates.
     *
     * @param data List of trips.
     * @return Item list.
     */
    private List<ParentListItem> prepareData(List<Trip> data) {
        // Each trip joins the first group whose date equals the local date of the trip's start.
        // Otherwise a new group is created, keyed at the start of that day, so a trip crossing
        // midnight counts under the day it began. The search scans all existing groups for every
        // trip.
        List<LBParentListItem> items = new ArrayList<>();
        for (Trip trip : data) {
            boolean added = false;
            for (LBParentListItem item : items) {
                if (item.getDateTime().toLocalDate().equals(trip.getStartLocalTimestamp().toLocalDate())) {
                    item.addTrip(trip);
                    added = true;
                    break;
                }
            }
            if (!added) {
                LBParentListItem item = new LBParentListItem(trip.getStartLocalTimestamp().withTimeAtStartOfDay());
                item.addTrip(trip);
                items.add(item);
            }
        }

        // Days are ordered newest first by negating the natural DateTime order.
        Collections.sort(items, new Comparator<LBParentListItem>() {
            @Override
            public int compare(LBParentListItem lhs, LBParentListItem rhs) {
                return -(lhs.getDateTime().compareTo(rhs.getDateTime()));
            }
        });

        List<ParentListItem> list = new ArrayList<>();
        for (LBParentListItem item : items) {
            // Trips within a day are ordered oldest first. For example, trips starting on the 10th
            // at 08:00, the 9th at 18:00 and the 10th at 07:00 give the 10th (07:00, then 08:00)
            // followed by the 9th (18:00). Sorting in place leaves the group's totals unchanged,
            // since they were added up in addTrip.
            Collections.sort(item.getTrips(), new Comparator<Trip>() {
                @Override
                public int compare(Trip lhs, Trip rhs) {
                    return lhs.getStartLocalTimestamp().compareTo(rhs.getStartLocalTimestamp());
                }
            });
            list.add(item);
        }

        return list;
    }

    private int getSelectedDays() {
        // The checked button's tag holds the day count from the configuration. -1 is returned when
        // no checked button is found.
        View tab = tabsGroup.findViewById(tabsGroup.getCheckedRadioButtonId());
        if (tab != null) {
            return (int) tab.getTag();
        }
        return -1;
    }

    /**
     * Gets called when the list update has finished. Shows or hides no data message.
     * @param show
     */
    private void showEmpty(boolean show) {
        // layout_content is made visible on every call, which undoes the hiding done by
        // vehicleChangedReceiver.
        rootView.findViewById(R.id.layout_content).setVisibility(View.VISIBLE);
        if (show) {
            rootView.findViewById(R.id.layout_total).setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            rootView.findViewById(R.id.list_footer).setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.layout_total).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.list_footer).setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Enable/Disable tabs buttons.
     * @param enabled Enable/Disable
     */
    private void enableTabs(boolean enabled) {
        // Applies to every tab button in the group.
        for (int i = 0; i < tabsGroup.getChildCount(); i++) {
            View child = tabsGroup.getChildAt(i);
            child.setEnabled(enabled);
        }
    }

    /**
     * List of all trips for some date.
     */
    private class LBParentListItem implements ParentListItem {
        /**
         * Start of the day this group stands for, in the zone of the first trip's start timestamp.
         */
        private DateTime dateTime;
        private List<Trip> trips;
        /**
         * Running totals are updated in addTrip so the day row can show them without summing its
         * trips again.
         */
        private double distance;
        private int durationMinutes;

        public LBParentListItem(DateTime dateTime) {
            trips = new ArrayList<Trip>();
            this.dateTime = dateTime;
        }

        public void addTrip(Trip trip) {
            trips.add(trip);
            distance += trip.getDistance();
            durationMinutes += trip.getDurationMinutes();
        }

        @Override
        public List<?> getChildItemList() {
            // This is the same list that prepareData sorts, so its order is the order in which
            // trips appear under the day.
            return trips;
        }

        @Override
        public boolean isInitiallyExpanded() {
            // Every day row starts collapsed.
            return false;
        }

        public DateTime getDateTime() {
            return dateTime;
        }

        public double getDistance() {
            return distance;
        }

        public int getDurationMinutes() {
            return durationMinutes;
        }

        public List<Trip> getTrips() {
            return trips;
        }
    }

    /**
     * Single trip (LBChildViewHolder).
     */
    private class LBChildViewHolder extends ChildViewHolder {
        public TextView startTime;
        public TextView endTime;
        public TextView  time;
        public TextView  distance;
        /**
         * Line under a trip row, shown only when another trip row follows it.
         */
        public View divider;

        public LBChildViewHolder(View itemView) {
            super(itemView);
            startTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            endTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            time = (TextView) itemView.findViewById(R.id.tv_trip_time);
            distance = (TextView) itemView.findViewById(R.id.tv_trip_distance);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * All trips for one date.
     */
    private class LBParentViewHolder extends ParentViewHolder {
        /**
         * Below Honeycomb, setExpanded keeps only the base behaviour and leaves colors and icons
         * unchanged.
         */
        private final boolean HONEYCOMB_AND_ABOVE = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
        public TextView date;
        public TextView time;
        public TextView distance;

        public ImageView timeIcon;
        public ImageView distanceIcon;

        public LinearLayout dataView;

        public LBParentViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            time = (TextView) itemView.findViewById(R.id.tv_trips_time);
            distance = (TextView) itemView.findViewById(R.id.tv_trip_distance);
            dataView = (LinearLayout) itemView.findViewById(R.id.layout_data);

            timeIcon = (ImageView) itemView.findViewById(R.id.iv_trip_time);
            distanceIcon = (ImageView) itemView.findViewById(R.id.iv_trips_distance);
        }

        @Override
        public void setExpanded(boolean expanded) {
            super.setExpanded(expanded);
            if (!HONEYCOMB_AND_ABOVE) {
                return;
            }
            // Expanded day rows get a dark gray summary bar with white text and white-tinted
            // icons; collapsed rows go back to light gray with black. Icons are tinted using the
            // application context rather than the fragment's.
            if (expanded) {
                dataView.setBackgroundColor(Color.rgb(102, 102, 102));
                time.setTextColor(Color.WHITE);
                distance.setTextColor(Color.WHITE);

                timeIcon.setImageDrawable(ColorHelper.getInstance().tintedDrawable(MyApplication.getInstance().getApplicationContext(), R.drawable.ic_duration, R.color.white_color));
                distanceIcon.setImageDrawable(ColorHelper.getInstance().tintedDrawable(MyApplication.getInstance().getApplicationContext(), R.drawable.ic_distance_2, R.color.white_color));
            } else {
                dataView.setBackgroundColor(Color.rgb(223, 223, 223));
                time.setTextColor(Color.BLACK);
                distance.setTextColor(Color.BLACK);

                timeIcon.setImageDrawable(ColorHelper.getInstance().tintedDrawable(MyApplication.getInstance().getApplicationContext(), R.drawable.ic_duration, android.R.color.black));
                distanceIcon.setImageDrawable(ColorHelper.getInstance().tintedDrawable(MyApplication.getInstance().getApplicationContext(), R.drawable.ic_distance_2, android.R.color.black));
            }
        }
    }

    /**
     * LBAdapter for the ExpandableRecyclerView
     */
    private class LBAdapter extends ExpandableRecyclerAdapter<LBParentViewHolder, LBChildViewHolder> {
        private LayoutInflater mInflater;
        /**
         * Dates and times of day use patterns from resources and the device's default time zone.
         * These initializers call the fragment's getString, so the adapter can only be built while
         * the fragment is attached, as it is in the response callback.
         */
        private final ScpDateTimeFormatter dateFormat = ScpDateTimeFormatter.forPattern(getString(R.string.logbook_2_format_date)).withZone(DateTimeZone.getDefault());
        private final ScpDateTimeFormatter timeFormat = ScpDateTimeFormatter.forPattern(getString(R.string.logbook_2_format_time)).withZone(DateTimeZone.getDefault());

        public LBAdapter(Context context, List<ParentListItem> itemList) {
            super(itemList);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public LBParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
            View view = mInflater.inflate(R.layout.logbook_2_list_parent, viewGroup, false);
            return new LBParentViewHolder(view);
        }

        @Override
        public LBChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
            View view = mInflater.inflate(R.layout.logbook_2_list_child, viewGroup, false);
            return new LBChildViewHolder(view);
        }

        @Override
        public void onBindParentViewHolder(LBParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
            LBParentListItem item = (LBParentListItem) parentListItem;
            // Day rows show the per-day totals accumulated in addTrip, using the same formats as
            // the header totals.
            parentViewHolder.date.setText(dateFormat.print(item.getDateTime()));
            parentViewHolder.time.setText(String.format(numberLocale, durationFormat, item.getDurationMinutes() / 60, item.getDurationMinutes() % 60));
            parentViewHolder.distance.setText(String.format(numberLocale, distanceFormat, item.getDistance()));
        }

        @Override
        public void onBindChildViewHolder(final LBChildViewHolder childViewHolder, final int position, Object childListItem) {
            Trip item = (Trip) childListItem;
            // Start and end are printed from the trip's local timestamps in the adapter's time
            // format.
            childViewHolder.startTime.setText(timeFormat.print(item.getStartLocalTimestamp()));
            childViewHolder.endTime.setText(timeFormat.print(item.getEndLocalTimestamp()));
            childViewHolder.time.setText(String.format(numberLocale, durationFormat, item.getDurationMinutes()/60, item.getDurationMinutes() % 60));
            childViewHolder.distance.setText(String.format(numberLocale, distanceFormat, item.getDistance()));

            // Divider only when the next row is another trip (view type 1)
            if (getItemCount() > position + 1 && getItemViewType(position+1) == 1) {
                childViewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Some fragment fields
     */
    private final Locale numberLocale = NewUtilsKt.getNumberLocale();
    private String distanceFormat;
    private String durationFormat;
    /**
     * View references are set in onCreateView and read later by the response callback, showEmpty
     * and the receiver.
     */
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RadioGroup tabsGroup;
    private TextView totalTimeTextView;
    private TextView totalDistanceTextView;
    private TextView datesTextView;
    private View emptyView;
    private View rootView;
    private BroadcastReceiver vehicleChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hides the content until the reload's response calls showEmpty(), so data from the
            // previous vehicle is not shown while reloading.
            rootView.findViewById(R.id.layout_content).setVisibility(View.GONE);
            // Reloads the currently selected range for the newly picked vehicle.
            refreshData();
        }
    };
}
