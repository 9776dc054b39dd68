package com.veldevan.aftermarket.app.poi;

import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** Places and rules come from the portal on a push command, a rule is switched off there, and geofences follow the phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlacesTest extends PortalTest {
    private static final String SYNC = "push message title=Places body=Changed type=Other id=10 Commands=[{\"id\":\"GET_POI\"}]";

    @Test
    public void placesSyncRuleSwitchAndGeofenceEvents() throws Exception {
        AppHost host = signedInAsAnna();
        assertTrue(printed(host, SYNC).contains("-- broadcast ACTION_POI_SYNCHRONIZED"));
        host.command("menu");
        String places = host.command("tap Places");
        assertTrue(places, places.contains("\"Family car (ABC123)\"") && places.contains("\"Home\"") && places.contains("\"Arriving\"")
                && places.contains("\"Office ( 30 min )\""));
        assertTrue(places, places.contains("[x] #item_switch"));
        // switched off on the portal: a new sync brings it back unchecked
        host.command("tap item_switch");
        String synced = printed(host, SYNC);
        assertTrue(synced, synced.contains("-- toast: Places synchronized") || synced.contains("ACTION_POI_SYNCHRONIZED"));
        assertTrue(synced, synced.substring(synced.lastIndexOf("== ")).contains("[ ] #item_switch"));
        // the geofencing service (started with the list, again on boot) watches the current vehicle's enabled rules: entering and leaving Home reach the handler
        String events = printed(host, "boot", "gps 59.3293 18.0686", "gps 59.40 18.20");
        assertTrue(events, events.contains("-- service started: GeofenceIntentService"));
        assertTrue(events, events.contains("EXTRA_TRANSITION=1") && events.contains("EXTRA_TRANSITION=2"));
    }
}
