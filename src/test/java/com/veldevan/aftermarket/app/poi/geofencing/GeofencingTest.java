/*
 * Builds a Play services location client under Robolectric, registers one circular fence with
 * enter and exit transitions, and moves the simulated GPS fix with AppHost.setPosition. The test
 * then checks that GeofenceIntentService is started with an intent that GeofencingEvent can read.
 * The client is connected and the main looper idled before addGeofences runs. The start position
 * lies outside the fence, so the only started service comes from the later move.
 */
package com.veldevan.aftermarket.app.poi.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.veldevan.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;

/** The rule the places job rests on: a registered fence sends its intent to GeofenceIntentService when the phone enters it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GeofencingTest {
    @Test
    public void fenceFiresItsIntentWhenTheHostMovesThePhoneIntoIt() {
        Application app = RuntimeEnvironment.getApplication();
        // 48.20, 11.60 is 0.1 degree north and east of the fence centre, roughly 13 km away and
        // far outside its 200 m radius, so INITIAL_TRIGGER_ENTER has nothing to report.
        AppHost.setPosition(48.20, 11.60);
        GoogleApiClient client = new GoogleApiClient.Builder(app).addApi(LocationServices.API).build();
        client.connect();
        // Idling runs the client's connection callbacks before any fence is added.
        shadowOf(Looper.getMainLooper()).idle();
        // The id is made by the service's own RequestId with the fence's centre and radius, so the
        // last checks show that this id reaches the event unchanged.
        String id = new GeofenceIntentService.RequestId(7, 48.10, 11.50, 200).toString();
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(new Geofence.Builder().setRequestId(id).setCircularRegion(48.10, 11.50, 200)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE).build())
                .build();
        // FLAG_MUTABLE lets the location system add the geofencing extras when it sends the
        // intent.
        PendingIntent intent = PendingIntent.getService(app, 0, new Intent(app, GeofenceIntentService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        LocationServices.GeofencingApi.addGeofences(client, request, intent);
        assertNull("outside at start: no initial enter", shadowOf(app).getNextStartedService());

        // 0.0005 degree off the centre is about 56 m north and 37 m east, some 67 m in all, well
        // inside 200 m.
        AppHost.setPosition(48.1005, 11.5005);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GeofenceIntentService.class.getName(), started.getComponent().getClassName());
        // fromIntent reads the transition, the triggering fences and the location from the started
        // intent's extras.
        GeofencingEvent event = GeofencingEvent.fromIntent(started);
        assertEquals(Geofence.GEOFENCE_TRANSITION_ENTER, event.getGeofenceTransition());
        assertEquals(Collections.singletonList(id), Collections.singletonList(event.getTriggeringGeofences().get(0).getRequestId()));
        // The triggering location is the simulated fix itself, hence the tight tolerance.
        assertEquals(48.1005, event.getTriggeringLocation().getLatitude(), 1e-9);
    }
}
