/*
 * Tests the vehicle location screen with explicit credentials and simulated GPS fixes. The first
 * test opens the selected vehicle's position, sets the phone's position and asks for a route, then
 * checks the distance label and the hide option. The second selects a vehicle without trips,
 * expects no position button and a failure toast, and then selects the first vehicle again,
 * because the selection is shared state.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The vehicle location screen: the vehicle's last position, the phone's, and the walking route between them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VehicleLocationTest extends PortalTest {
    @Test
    public void showsTheVehicleWhereItsLastTripEndedAndTheRouteFromThePhone() throws Exception {
        AppHost host = signedIn("anna", "Drive2024!");
        host.command("menu");
        String screen = host.command("tap Vehicle location");
        // The button label goes on after the opening parenthesis, so only that prefix is matched
        // here and then tapped.
        assertTrue(screen, screen.contains("button \"Vehicle location ("));
        assertTrue(host.command("tap Vehicle location (").contains("text \"Solna Business Park, Solna\""));
        // The phone position is set before the directions tap, which routes from it.
        host.command("gps 59.3300 18.0700");
        screen = host.command("tap overlay_item_directions");
        assertTrue(screen, screen.contains("text #distance \"Distance: 5.6 km\"") && screen.contains("\"Hide route\""));
    }

    @Test
    public void aVehicleWithNoTripHasNoPosition() throws Exception {
        AppHost host = signedIn("anna", "Drive2024!");
        host.command("gps 51.2710 0.5210");
        host.command("menu");
        assertTrue(host.command("tap Vehicle location").contains("button \"Vehicle location ("));
        host.command("tap Vehicles");
        String screen = host.command("tap New van (KN24 NEW)");
        assertFalse(screen, screen.contains("button \"Vehicle location ("));
        host.command("gps 51.2700 0.5200");
        // The user marker is tapped twice; the toast check below reads only the latest toast.
        host.command("tap overlay_item_user");
        host.command("tap overlay_item_user");
        assertEquals("Could not locate the vehicle.", ShadowToast.getTextOfLatestToast());
        host.command("tap Vehicles");
        host.command("tap Family car (ABC123)");  // the selection outlives the test in this JVM
    }
}
