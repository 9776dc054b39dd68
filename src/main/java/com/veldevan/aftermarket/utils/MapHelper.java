package com.veldevan.aftermarket.utils;

import android.preference.PreferenceManager;

import com.google.android.gms.maps.GoogleMap;
import com.veldevan.aftermarket.app.MyApplication;

/**
 * The map screens' "map type" action: switches between the normal and the satellite map and keeps the choice under
 * "MapType" in the default preferences, where the map screens read it when their map is ready.
 */
public class MapHelper {

    public static void changeMapType(GoogleMap map) {
        // Before the map is ready there is nothing to switch.
        if (map == null) {
            return;
        }
        int type = map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? GoogleMap.MAP_TYPE_NORMAL : GoogleMap.MAP_TYPE_SATELLITE;
        map.setMapType(type);
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).edit().putInt("MapType", type).apply();
    }
}
