/*
 * Reads the default locale's language and builds a device id from the app id and ANDROID_ID.
 */
package com.veldevan.portalapiclient;

import android.provider.Settings;

import java.util.Locale;

class Utils {

    static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    static String getDeviceId(String applicationId) {
        // Requires PortalApiClient to hold a context.
        return applicationId + "_" + Settings.Secure.getString(PortalApiClient.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
