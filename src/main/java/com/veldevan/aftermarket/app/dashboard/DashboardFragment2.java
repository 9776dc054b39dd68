/*
 * Shows the dashboard as a vertical RecyclerView list driven by a DashboardPresenter. The fragment
 * subscribes itself as the presenter's view in onCreate and unsubscribes in onDestroy. Every
 * onResume, pull-to-refresh or local vehicle-picker broadcast goes through refreshScreen, which
 * asks the presenter to rebuild the items. The presenter answers through the
 * DashboardContract.View callbacks, which pass summary, currency, experience and unsent-trip data
 * to the one DashboardAdapter. Row clicks come back through DashboardItemClickListener and go to
 * the presenter, to MainActivity navigation, to an external viewer or to a badge popup.
 */
package com.veldevan.aftermarket.app.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flurry.android.FlurryAgent;
import com.veldevan.aftermarket.R;
import com.veldevan.aftermarket.app.MainActivity;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.app.gamification.BadgePopup;
import com.veldevan.aftermarket.utils.ConfigurationHelper;
import com.veldevan.aftermarket.utils.ConnectivityUtils;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.portalapiclient.models.Badge;
import com.veldevan.portalapiclient.models.DashboardStatistics;
import com.veldevan.portalapiclient.models.ExperienceLevel;

import java.util.List;

import org.joda.time.DateTime;

public class DashboardFragment2 extends Fragment implements DashboardContract.View, DashboardItemClickListener {

    /**
     * Lives from onCreate to onDestroy rather than for the view's lifetime, so it survives the
     * view being destroyed and re-created.
     */
    private DashboardContract.Presenter mPresenter;
    /**
     * Created once in onCreate so the items it holds outlive a re-created view; onCreateView only
     * attaches it to the new RecyclerView.
     */
    private DashboardAdapter mDashboardAdapter;
    /**
     * A new instance is made on each onResume and unregistered in onPause, so only one is
     * registered while the fragment is resumed.
     */
    private InsuredVehicleChangedReceiver mInsuredVehicleChangedReceiver;
    private View mProgressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Last count delivered by onUnsentTripsLoaded; it is written only inside the Runnable posted
     * to the UI thread.
     */
    private int unsentTripCount = 0;
    /**
     * Kept so that a second send failure, arriving while the error dialog is still visible, does
     * not stack another dialog on top.
     */
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new DashboardPresenter();
        // Registers this fragment as the view that receives the presenter's callbacks.
        mPresenter.subscribe(this);
        mDashboardAdapter = new DashboardAdapter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in onCreate so the presenter stops calling back into a
        // destroyed fragment.
        mPresenter.unSubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        RecyclerView dashboardItemsView = (RecyclerView) view.findViewById(R.id.dashboard_list);

        // The progress bar and swipe layout ids come from the com.veldevan.heritage resource package,
        // not this app's R.
        mProgressBar = view.findViewById(com.veldevan.heritage.R.id.progress_bar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.veldevan.heritage.R.id.swipe_refresh_layout);

        dashboardItemsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dashboardItemsView.setAdapter(mDashboardAdapter);

        // disable change (cross-fade) animations
        ((SimpleItemAnimator) dashboardItemsView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The zero flags passed to the callback's constructor make no row draggable or swipeable
        // unless getSwipeDirs below allows it.
        ItemTouchHelper dashboardItemTouchHelper = new ItemTouchHelper(mSimpleItemTouchCallback);
        dashboardItemTouchHelper.attachToRecyclerView(dashboardItemsView);

        // A pull refresh passes true, unlike the refresh done on resume or on a vehicle broadcast,
        // which passes false.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshScreen(true);
            }
        });

        return view;
    }

    /**
     * Swipe-to-dismiss applies only to notification rows; reordering is off because onMove always
     * returns false.
     */
    ItemTouchHelper.SimpleCallback mSimpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, 0) {
        @Override
        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // only view type 6 rows can be swiped away
            if (viewHolder.getItemViewType() == DashboardAdapter.TYPE_NOTIFICATION) {
                return ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            // super returns the swipe flags given to the constructor, which are 0, so no other row
            // type can be swiped.
            return super.getSwipeDirs(recyclerView, viewHolder);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The position is read from the adapter when the swipe ends, so it reflects inserts or
            // removals made after the row was bound.
            int position = viewHolder.getAdapterPosition();
            mDashboardAdapter.removeItem(position);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mInsuredVehicleChangedReceiver = new InsuredVehicleChangedReceiver();
        // Listens on the app-wide LocalBroadcastManager for the vehicle-picker action; a matching
        // broadcast just runs refreshScreen(false).
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).registerReceiver(
                mInsuredVehicleChangedReceiver, new IntentFilter("com.Scope.Driver.ACTION_VEHICLE_PICKER"));

        // Reloads on every resume, so the list is current after returning from another screen.
        refreshScreen(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext()).unregisterReceiver(
                mInsuredVehicleChangedReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Flurry timed event spans onStart to onStop, and both ends check the same
        // configuration flag.
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.logEvent("Dashboard Screen", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ConfigurationHelper.getInstance(getActivity()).isFlurryEnabled()) {
            FlurryAgent.endTimedEvent("Dashboard Screen");
        }
    }

    /**
     * Single entry point for reloading; true means the user pulled to refresh.
     */
    private void refreshScreen(boolean swipeToRefresh) {
        mPresenter.configureDashboardItemsList(swipeToRefresh);
    }

    @Override
    public void onTripsSentFinished(boolean success) {
        Activity activity = getActivity();
        // The result can arrive after the user has left, and without a live activity there is
        // nothing to show a dialog on.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!success) {
            // If the dialog from an earlier failure is still on screen, no new one is built.
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.error))
                        .setMessage(getString(R.string.send_trips_error_text))
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Do nothing more than dismiss the dialog.
                            }
                        })
                        .create();
                alertDialog.show();
            }
            // On failure the presenter rebuilds the unsent-trips row so the user can try again; on
            // success the row is removed.
            mPresenter.setupUnsentTripsRow();
        } else {
            mDashboardAdapter.removeUnsentTripsRow();
        }
    }

    @Override
    public void onSendTripsClicked() {
        mPresenter.sendAllTrips();
    }

    @Override
    public void onViewClicked(String navigationItem) {
        // Navigation is handed to MainActivity; the cast requires this fragment to be hosted by
        // that activity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).selectItemWithId(navigationItem);
        }
    }

    @Override
    public void openUrl(String urlForRedirect) {
        // ACTION_VIEW with the parsed URI lets the system pick an app that can open the link.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlForRedirect));
        startActivity(intent);
    }

    @Override
    public void onNotificationClick(int position) {
        // The position is ignored: every click shows a BadgePopup for a badge built here with a
        // fixed name, description and award amount, dated now.
        Badge newbadge = new Badge();
        newbadge.badgeImageUrl = "http://badges.example/GZone/Dev/MetaData//MetaData/Badge/Small/09Aug2017_090050.png";
        newbadge.badgeName = "Traveller";
        newbadge.descriptionFull = "Travels make life more interesting";
        newbadge.currencyAmountAwarded = 84;
        newbadge.status = "Active";
        newbadge.dateCreatedUtc = new DateTime();

        DialogFragment badgefragment = BadgePopup.Companion.newInstance(newbadge);
        // The popup is shown only while a fragment manager is available.
        if (getFragmentManager() != null)
            badgefragment.show(getFragmentManager(), BadgePopup.class.getSimpleName());
    }

    @Override
    public boolean isClosing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onNetworkError(ServiceError serviceError) {
        if (serviceError != null) {
            ConnectivityUtils.handleServiceError(getActivity(), serviceError);
        }
    }

    @Override
    public void dataLoadingStatusChanged(boolean started) {
        // When loading starts, the pull spinner is turned off and the progress bar is shown in its
        // place; when loading stops, both are hidden.
        mProgressBar.setVisibility(started ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDashboardItemsConfigured(List<DashboardAdapter.DashboardItem> dashboardItems) {
        mDashboardAdapter.setDashboardItems(dashboardItems);
    }

    @Override
    public void onUnsentTripsLoaded(final int numberOfTrips) {
        if (getActivity() == null) {
            return;
        }

        // runOnUiThread runs the code at once when already on the main thread and posts it
        // otherwise, so the adapter is only changed on the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                unsentTripCount = numberOfTrips;

                if (unsentTripCount > 0) {
                    // The count is passed twice: once to choose the plural form and once as the
                    // format argument, so 3 selects the plural wording and fills in 3.
                    String tripText = getResources().getQuantityString(R.plurals.unsent_trips_text, unsentTripCount, unsentTripCount);
                    mDashboardAdapter.updateUnsentTripsRow(tripText, false);
                } else {
                    // A count of zero or less removes the row instead of showing it.
                    mDashboardAdapter.removeUnsentTripsRow();
                }
            }
        });
    }

    @Override
    public void onDashboardSummaryLoaded(List<SummaryItem> summaryItems, DashboardStatistics dashboardStatistics) {
        mDashboardAdapter.updateSummary(summaryItems, dashboardStatistics);
    }

    @Override
    public void onCurrencyDataLoaded(String currency) {
        mDashboardAdapter.updateCurrencyInfo(currency);
    }

    @Override
    public void onExperienceDataLoaded(String experience, ExperienceLevel experienceLevel) {
        mDashboardAdapter.updateExperienceInfo(experience, experienceLevel);
    }

    @Override
    public void onNotificationRemove(int notificationPos) {
    }

    /**
     * Holder for one summary entry delivered to onDashboardSummaryLoaded; its fields are
     * package-private, so DashboardAdapter in this package reads them directly.
     */
    static class SummaryItem {
        String mName;
        int mTitleResource;
        int mImageResource;
        int mIconValue;

        SummaryItem(String name, int titleResource, int imageResource, int iconValue) {
            mName = name;
            mTitleResource = titleResource;
            mImageResource = imageResource;
            mIconValue = iconValue;
        }
    }

    /**
     * Registered only between onResume and onPause; broadcasts sent while the fragment is paused
     * are not received, and the next onResume refresh covers them.
     */
    private class InsuredVehicleChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshScreen(false);
        }
    }
}
