// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location): the phone's last position
// from the GPS provider of Android's LocationManager, as a task of the served play-services-tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(FusedLocationProviderApi.lastLocation(context));
    }
}
