// Stand-in for Google Play services' GeofencingApi (play-services-location): keeps the registered geofences, watches
// the GPS provider of Android's LocationManager (where the host sets the phone's position), and when a new position
// crosses a fence's circle sends the fence's PendingIntent with the enter or exit transition, as Play services would.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class GeofencingApi {

    /** A registered fence, the intent that reports it, and whether the last position was inside it. */
    private static final class Registration {
        final Geofence fence;
        final PendingIntent intent;
        boolean inside;

        Registration(Geofence fence, PendingIntent intent) {
            this.fence = fence;
            this.intent = intent;
        }
    }

    private final List<Registration> registrations = new ArrayList<>();
    private Context context;
    private final android.location.LocationListener watcher = this::onPosition;

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
        if (context == null) {
            context = client.getContext();
            FusedLocationProviderApi.manager(context).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                    watcher, Looper.getMainLooper());
        }
        Location here = FusedLocationProviderApi.lastLocation(context);
        for (Geofence fence : request.geofences) {
            remove(fence.getRequestId());
            Registration r = new Registration(fence, intent);
            registrations.add(r);
            if (here == null) continue;
            r.inside = fence.contains(here);
            if (r.inside && (request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                send(r, Geofence.GEOFENCE_TRANSITION_ENTER, here);
            } else if (!r.inside && (request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_EXIT) != 0) {
                send(r, Geofence.GEOFENCE_TRANSITION_EXIT, here);
            }
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
        for (String id : requestIds) remove(id);
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    private void remove(String requestId) {
        registrations.removeIf(r -> r.fence.getRequestId().equals(requestId));
    }

    private void onPosition(Location position) {
        registrations.removeIf(r -> r.fence.expired());
        for (Registration r : new ArrayList<>(registrations)) {
            boolean inside = r.fence.contains(position);
            if (inside == r.inside) continue;
            r.inside = inside;
            send(r, inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT, position);
        }
    }

    private void send(Registration r, int transition, Location position) {
        if ((r.fence.transitionTypes & transition) == 0) return;
        Intent event = new Intent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new String[]{r.fence.getRequestId()})
                .putExtra(GeofencingEvent.EXTRA_LOCATION, position);
        try {
            r.intent.send(context, 0, event);
        } catch (PendingIntent.CanceledException e) {
            registrations.remove(r);  // its receiver is gone, as Play services drops such fences
        }
    }
}
