package com.veldevan.aftermarket.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Picks the map flavour: Baidu maps where the configuration's map type is "Baidu" and the Baidu map
 * SDK is present, Google maps otherwise. This build has no Baidu SDK, so the Google-map screens
 * serve every map type.
 */
public class BaiduHelper {

    public static void initializeBaiduIfAvailable(Context context) {
        if ("Baidu".equals(ConfigurationHelper.getInstance(context).getMapType())) {
            Log.w("BaiduHelper", "Baidu maps configured, but the Baidu SDK is not in this build: Google maps are used");
        }
    }

    /** The driving-exception details screen (Google map); named, not linked, like the menu's screens. */
    public static Intent getTeenSafetyDetailsIntent(Context context) {
        return new Intent().setClassName(context, "com.veldevan.aftermarket.app.TeenSafetyDetailsActivity");
    }
}
