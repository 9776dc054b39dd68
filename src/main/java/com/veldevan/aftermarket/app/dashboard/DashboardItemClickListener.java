package com.veldevan.aftermarket.app.dashboard;

/**
 * What the dashboard rows ask of their screen: another screen by its navigation id, a URL, sending the unsent trips.
 */
public interface DashboardItemClickListener {
    void onSendTripsClicked();

    void onViewClicked(String navigationItem);

    void openUrl(String urlForRedirect);

    void onNotificationClick(int position);

    void onNotificationRemove(int notificationPos);
}
