/*
 * Declares the two sides of the dashboard. The Presenter is handed its View by subscribe and lets
 * it go in unSubscribe, and it builds rows, loads data and sends unsent trips. The View receives
 * the configured rows, loading state, network errors, the unsent trip count, the summary with its
 * statistics, the currency and the experience level.
 */
package com.veldevan.aftermarket.app.dashboard;

import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.portalapiclient.models.DashboardStatistics;
import com.veldevan.portalapiclient.models.ExperienceLevel;

import java.util.List;

/**
 * The dashboard tiles: the presenter builds the configured rows and loads their data, the view shows them.
 */
public interface DashboardContract {

    interface View {
        void onTripsSentFinished(boolean success);

        boolean isClosing();

        void onNetworkError(ServiceError serviceError);

        void dataLoadingStatusChanged(boolean started);

        void onDashboardItemsConfigured(List<DashboardAdapter.DashboardItem> dashboardItems);

        void onUnsentTripsLoaded(int numberOfTrips);

        /**
         * The summary rows and the raw statistics arrive together in one call.
         */
        void onDashboardSummaryLoaded(List<DashboardFragment2.SummaryItem> summaryItems, DashboardStatistics dashboardStatistics);

        void onCurrencyDataLoaded(String currency);

        void onExperienceDataLoaded(String experience, ExperienceLevel experienceLevel);
    }

    interface Presenter {
        void subscribe(View view);

        void unSubscribe();

        void configureDashboardItemsList(boolean swipeToRefresh);

        void setupUnsentTripsRow();

        void sendAllTrips();
    }
}
