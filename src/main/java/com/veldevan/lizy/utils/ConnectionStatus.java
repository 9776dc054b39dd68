/*
 * Answers whether a network is connected, using one process-wide instance that is created on first
 * request and keeps the application context.
 */
package com.veldevan.lizy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network.
 */
public class ConnectionStatus {
    private static ConnectionStatus sInstance;
    private final Context mContext;

    private ConnectionStatus(Context context) {
        // Holds the application context rather than the caller's, so the shared instance does not
        // keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized ConnectionStatus getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConnectionStatus(context);
        }
        return sInstance;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline, and so does an absent active network.
        NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
