/*
 * Builds the dashboard's row list from the "ScreenDashboard" layout configuration and loads the
 * data those rows need. It is the presenter for the dashboard view and also the view of a
 * SmartDrivePresenter that reports unsent trips. configureDashboardItemsList walks the configured
 * items in order, appends a row for each supported id and starts the matching requests; the unsent
 * trips row is inserted later, once a trip count arrives. Each piece of pending work raises
 * requestsInProgressCount and lowers it when done, and checkIfAllLoadingCompleted hands the list
 * to the view once the count is zero. subscribe must run first, because results reaching a null
 * view go nowhere.
 */
package com.veldevan.aftermarket.app.dashboard

import android.content.Context
import android.preference.PreferenceManager
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.mhub.SmartDriveContract
import com.veldevan.aftermarket.mhub.SmartDrivePresenter
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.Experience
import com.veldevan.portalapiclient.models.ExperienceLevel
import timber.log.Timber

class DashboardPresenter : DashboardContract.Presenter, SmartDriveContract.View {
    /**
     * Taken from the application singleton, so the presenter holds no reference to an activity; it
     * is used for configuration lookups and shared preferences.
     */
    private val context: Context = MyApplication.getInstance().applicationContext
    private var view: DashboardContract.View? = null
    private var smartDrivePresenter: SmartDriveContract.Presenter? = null
    /**
     * Rebuilt as a new instance on every configuration pass, so its order follows the layout
     * configuration, apart from the unsent trips row inserted by onUnsentTripsLoaded.
     */
    private var dashboardItemList = ArrayList<DashboardAdapter.DashboardItem>()
    /**
     * Counts the configuration pass itself plus each outstanding unsent-trips, stats, experience
     * and currency load; the list is delivered only when this drops to zero.
     */
    private var requestsInProgressCount = 0
    /**
     * Once set, it stays true for the presenter's lifetime; setupUnsentTripsRow asks for unsent
     * trips only while it is set.
     */
    private var unsentTripsRowConfigured = false
    /**
     * Stops a second configuration pass, for example from swipe-to-refresh, from starting while
     * one is still looping.
     */
    private var dashboardConfigurationInProgress = false
    /**
     * Prevents overlapping stats requests; it is cleared inside the request callback.
     */
    private var dashboardsStatsDataRequestInProgress = false

    companion object {
        /**
         * These ids are matched against the "id" field of each item in the dashboard layout
         * configuration.
         */
        private const val DASHBOARD_UNSENT_TRIPS = "ScreenDashboardItemUnsentTrips"
        private const val DASHBOARD_ITEM_VEHICLE_SUMMARY = "ScreenDashboardItemVehicleSummary"
        private const val DASHBOARD_ITEM_SHORTCUTS = "ScreenDashboardItemShortcuts"
        private const val DASHBOARD_ITEM_VEHICLE_DETAILS = "ScreenDashboardItemVehicleDetails"
        private const val GAMIFICATION_ITEM = "ScreenDashboardItemGamification"

        /**
         * These ids are matched against the strings in the summary item's "items" array, and each
         * one is also stored in the SummaryItem it produces.
         */
        private const val SUMMARY_ITEM_ODOMETER = "ScreenDashboardItemVehicleSummaryOdometer"
        private const val SUMMARY_ITEM_TRIPS= "ScreenDashboardItemVehicleSummaryTrips"
        private const val SUMMARY_ITEM_TIME= "ScreenDashboardItemVehicleSummaryTime"
        private const val SUMMARY_ITEM_DISTANCE= "ScreenDashboardItemVehicleSummaryDistance"
        private const val SUMMARY_ITEM_EXCEPTIONS= "ScreenDashboardItemVehicleSummaryExceptions"
    }

    override fun subscribe(view: DashboardContract.View) {
        this.view = view

        // A new smart-drive presenter is created on every subscribe, and this presenter registers
        // itself as that presenter's view.
        smartDrivePresenter = SmartDrivePresenter().also {
            it.subscribe(this)
        }
    }

    override fun unSubscribe() {
        // Once the view is null, later callbacks find nothing to notify.
        view = null
        smartDrivePresenter?.unSubscribe()
    }

    override fun configureDashboardItemsList(swipeToRefresh: Boolean) {

        // A repeat call returns at once, without touching the counter or the loading indicator.
        if (dashboardConfigurationInProgress) {
            return
        }

        dashboardConfigurationInProgress = true

        // With swipe-to-refresh, the view's own refresh indicator is assumed to be showing
        // already, so the full loading state is only raised for other refreshes.
        if (!swipeToRefresh) {
            view?.dataLoadingStatusChanged(true)
        }
        // The pass holds one count for itself, so completion cannot be signalled from inside the
        // loop with a half-built list; this count is released after the loop ends.
        requestsInProgressCount++

        val configHelper = ConfigurationHelper.getInstance(context)
        val layoutDashboard = configHelper.getLayoutForScreen("ScreenDashboard")
        val dashboardItems = configHelper.getLayoutItems(layoutDashboard)
        dashboardItemList = ArrayList()
        // Row types: 2 = vehicle details, 3 = shortcuts, 4 = vehicle summary, 5 = gamification
        for (i in 0 until dashboardItems.length()) {
            val item = dashboardItems.optJSONObject(i)
            // A missing object or id becomes an empty string, which falls through to the
            // unsupported-item warning.
            val itemId = item?.optString("id") ?: ""
            when (itemId) {
                DASHBOARD_UNSENT_TRIPS -> {
                    // Only the flag is set and the trip load started here; the row itself is added
                    // in onUnsentTripsLoaded, and only when there are trips to send.
                    if (ConfigurationHelper.getInstance(context).isSmartDriveEnabled) {
                        unsentTripsRowConfigured = true
                        setupUnsentTripsRow()
                    }
                }
                DASHBOARD_ITEM_VEHICLE_DETAILS -> dashboardItemList.add(DashboardAdapter.DashboardItem(DashboardAdapter.TYPE_VEHICLE))
                DASHBOARD_ITEM_SHORTCUTS -> dashboardItemList.add(DashboardAdapter.DashboardItem(DashboardAdapter.TYPE_DASHBOARD_SHORTCUTS))
                DASHBOARD_ITEM_VEHICLE_SUMMARY -> {
                    val items = ArrayList<DashboardFragment2.SummaryItem>()
                    // Without an "items" array, items stays empty, so no summary row is added.
                    val itemsArray = item?.optJSONArray("items")
                    itemsArray?.let {
                        for (j in 0 until itemsArray.length()) {
                            var summaryItem: DashboardFragment2.SummaryItem?
                            when (itemsArray.optString(j)) {
                                SUMMARY_ITEM_ODOMETER -> {
                                    summaryItem = DashboardFragment2.SummaryItem(SUMMARY_ITEM_ODOMETER, R.string.label_summary_odometer, R.drawable.ic_odometer_score, R.string.icon_summary_odometer)
                                }
                                SUMMARY_ITEM_TRIPS -> {
                                    summaryItem = DashboardFragment2.SummaryItem(SUMMARY_ITEM_TRIPS, R.string.label_summary_trips, R.drawable.ic_trips_score, R.string.icon_summary_trips)
                                }
                                SUMMARY_ITEM_TIME -> {
                                    summaryItem = DashboardFragment2.SummaryItem(SUMMARY_ITEM_TIME, R.string.label_summary_time, R.drawable.ic_time_score, R.string.icon_summary_time)
                                }
                                SUMMARY_ITEM_DISTANCE -> {
                                    summaryItem = DashboardFragment2.SummaryItem(SUMMARY_ITEM_DISTANCE, R.string.label_summary_distance, R.drawable.ic_distance_score, R.string.icon_summary_distance)
                                }
                                SUMMARY_ITEM_EXCEPTIONS -> {
                                    summaryItem = DashboardFragment2.SummaryItem(SUMMARY_ITEM_EXCEPTIONS, R.string.exceptions, R.drawable.ic_exception_score, R.string.icon_summary_exceptions)
                                }
                                else -> {
                                    summaryItem = null
                                    Timber.w("Dashboard summary item not supported")
                                }
                            }

                            // Unknown entries are skipped, so the summary keeps the configured
                            // order of the supported entries only.
                            summaryItem?.let { items.add(it) }
                        }
                    }
                    if (items.isNotEmpty()) {
                        // The row is added at once, while its figures arrive later through
                        // onDashboardSummaryLoaded.
                        dashboardItemList.add(DashboardAdapter.DashboardItem(DashboardAdapter.TYPE_SUMMARY))
                        loadDashboardStatsData(items)
                    } else {
                        Timber.w("No Dashboard summary items configured")
                    }

                }
                GAMIFICATION_ITEM -> {
                    if (configHelper.isGamificationEnabled()) {
                        dashboardItemList.add(DashboardAdapter.DashboardItem(DashboardAdapter.TYPE_GAMIFICATION_INFO))
                        // Gamification starts two independent requests, and each one adds its own
                        // count.
                        loadExperienceData()
                        loadCurrencyData()
                    }
                }
                else -> Timber.w("Dashboard item not supported")
            }
        }

        // Releases the pass's own count; if no request is still pending, the list is delivered
        // right here.
        requestsInProgressCount--
        checkIfAllLoadingCompleted()
        dashboardConfigurationInProgress = false
    }

    override fun setupUnsentTripsRow() {
        // The count is raised before the flag is checked and is released in onUnsentTripsLoaded.
        requestsInProgressCount++
        if (unsentTripsRowConfigured) {
            smartDrivePresenter?.loadUnsentTrips()
        }
    }

    override fun onUnsentTripsLoaded(tripCount: Int) {
        if (tripCount > 0) {
            // Insert the unsent trips row (type 1) before the first details, shortcuts or summary row
            if (dashboardItemList.none { it.type == DashboardAdapter.TYPE_UNSENT_TRIPS_ROW }) {
                var added = false
                for (index in 0 until dashboardItemList.size) {
                    val item = dashboardItemList[index]
                    if (item.type == DashboardAdapter.TYPE_VEHICLE || item.type == DashboardAdapter.TYPE_DASHBOARD_SHORTCUTS || item.type == DashboardAdapter.TYPE_SUMMARY) {
                        // Example: for [gamification, vehicle, summary], the row goes in at index
                        // 1 and gives [gamification, unsent, vehicle, summary]; a list with none
                        // of these types gets the row appended.
                        dashboardItemList.add(index, DashboardAdapter.DashboardItem(DashboardAdapter.TYPE_UNSENT_TRIPS_ROW))
                        added = true
                        break
                    }
                }
                if (!added) {
                    dashboardItemList.add(DashboardAdapter.DashboardItem(DashboardAdapter.TYPE_UNSENT_TRIPS_ROW))
                }
            }
        }

        // The view is told the count even when it is zero and no row was added.
        view?.onUnsentTripsLoaded(tripCount)

        requestsInProgressCount--
        checkIfAllLoadingCompleted()
    }

    override fun sendAllTrips() {
        // The transfer outcome comes back to the view through tripTransferFinished.
        smartDrivePresenter?.sendAllTrips()
    }

    override fun tripTransferFinished(successfully: Boolean) {
        view?.onTripsSentFinished(successfully)
    }

    override fun isClosing(): Boolean {
        // Delegates to the subscribed view and assumes one is present.
        return view!!.isClosing()
    }

    private fun loadDashboardStatsData(items: List<DashboardFragment2.SummaryItem>) {

        if (dashboardsStatsDataRequestInProgress) {
            return
        }
        dashboardsStatsDataRequestInProgress = true
        // When a stats request is already running, the summary row is still listed but no count is
        // added for it.
        requestsInProgressCount++

        val vehicleId = MyApplication.getInstance().insuredVehicleId

        PortalApiClient.getInstance().getDashboardStats(vehicleId.toString()) { response ->
            val view = view
            if (view != null && !view.isClosing()) {
                if (response.isSuccessful) {
                    val statistics = response.result!!
                    this.view?.onDashboardSummaryLoaded(items, statistics)

                    val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                    // Keeps the server's odometer reading in the default shared preferences under
                    // "OdometerServerValue".
                    sharedPrefs.edit().putInt("OdometerServerValue", statistics.currentOdometer).apply()
                } else {
                    this.view?.onNetworkError(response.errorCode)
                }
                // The count is released only while a view is attached and not closing; the
                // in-progress flag below is cleared in every case.
                requestsInProgressCount--
                checkIfAllLoadingCompleted()
            }
            dashboardsStatsDataRequestInProgress = false
        }
    }

    private fun loadExperienceData() {
        // Unlike the stats callback, this callback releases its count first, so the count also
        // falls when the view is gone.
        this.requestsInProgressCount++
        PortalApiClient.getInstance().getExperienceData(MyApplication.getInstance().insuredVehicleId) { response ->
            requestsInProgressCount--
            val view = view
            if (view == null || view.isClosing()) {
                return@getExperienceData
            }
            if (response.isSuccessful) {
                // A missing result yields a balance of 0.
                val balance = (response.result as Experience?)?.balance ?: 0

                // Highest level whose starting points the balance has reached
                var currentLevel : ExperienceLevel? = null
                (response.result as Experience?)?.experienceLevels?.sortedWith{ o1, o2 -> o2.experiencePointStart.compareTo(o1.experiencePointStart)}?.forEach {
                    if (balance >= it.experiencePointStart && currentLevel == null) {
                        currentLevel = it
                        // return@forEach only skips the rest of this iteration; the null check
                        // above keeps lower levels from replacing the match. Example: starts 0,
                        // 100 and 250 with balance 180 are checked as 250, 100, 0, and 100 is
                        // chosen.
                        return@forEach
                    }
                }
                // currentLevel stays null when there are no levels or the balance is below every
                // start.
                this.view?.onExperienceDataLoaded(balance.toString(), currentLevel)
            } else {
                this.view?.onExperienceDataLoaded(null, null)
            }

            checkIfAllLoadingCompleted()
        }
    }

    private fun loadCurrencyData() {
        this.requestsInProgressCount++
        PortalApiClient.getInstance().getCurrencyAmount(MyApplication.getInstance().insuredVehicleId) { response ->
            requestsInProgressCount--
            val view = view
            if (view == null || view.isClosing()) {
                return@getCurrencyAmount
            }
            if (response.isSuccessful) {
                this.view?.onCurrencyDataLoaded(response.result!!)
            } else {
                // A failed request shows "-" instead of an amount.
                this.view?.onCurrencyDataLoaded("-")
            }

            checkIfAllLoadingCompleted()
        }
    }

    private fun checkIfAllLoadingCompleted() {
        if (requestsInProgressCount == 0) {
            // Hands over the presenter's own list instance; a later pass assigns a new list
            // instead of clearing this one.
            view?.onDashboardItemsConfigured(dashboardItemList)
            view?.dataLoadingStatusChanged(false)
        }
    }
}
