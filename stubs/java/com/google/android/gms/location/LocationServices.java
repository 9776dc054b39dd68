// Stand-in for Google Play services' LocationServices (play-services-location), whose fused location and geofencing
// run in the Play services app, which this host does not have. Here both work on Android's LocationManager: its GPS
// provider holds the phone's position (the host, AppHost, sets it with `gps LAT LON`).
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final GeofencingApi GeofencingApi = new GeofencingApi();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
