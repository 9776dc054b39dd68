/*
 * Checks the vehicle messages list and the vehicle health screen for anna's vehicles, reaching
 * both through VehicleDetailsTest.open. The first test asserts which fault codes are listed and
 * that tapping one by its description opens its details. The second compares the health screen of
 * the default vehicle with that of another vehicle whose device is offline, where an extra info
 * button appears.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.veldevan.aftermarket.app.VehicleDetailsTest.open;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** Vehicle messages (fault codes) and vehicle health, from the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VehicleHealthTest extends PortalTest {
    @Test
    public void vehicleMessagesListTheActiveFaultsAndOpenOne() throws Exception {
        AppHost host = signedInAsAnna();
        String screen = open(host, "Vehicle messages");
        assertTrue(screen, screen.contains("\"P0301\"") && screen.contains("\"B1318\"") && screen.contains("\"Peripheral check\""));
        assertFalse("an inactive fault is not listed", screen.contains("P0420"));
        // The row is tapped by its description text, not by its code.
        screen = host.command("tap Cylinder 1 misfire detected");
        assertTrue(screen, screen.contains("== " + DtcDetailsActivity.class.getName()) && screen.contains("\"Check engine light\""));
    }

    @Test
    public void vehicleHealthShowsThePlugStateOfTheSelectedVehicle() throws Exception {
        AppHost host = signedInAsAnna();
        String screen = open(host, "Vehicle health");
        // For an online device the info button is absent; it appears only in the offline state
        // checked below.
        assertTrue(screen, screen.contains("\"Device online, last report On ") && !screen.contains("pluggedInfoButton")
                && screen.contains("\"Battery voltage: 12 V\"") && screen.contains("\"Last report: "));
        host.command("menu");
        host.command("tap Vehicles");
        host.command("tap Volkswagen Golf (XYZ789)");
        // show prints the current screen without acting, so the health screen can be read again
        // after the vehicle switch.
        screen = host.command("show");
        assertTrue(screen, screen.contains("\"Device offline since Today at ") && screen.contains("pluggedInfoButton"));
        assertTrue(host.command("tap pluggedInfoButton").contains("\"Shows whether the device was unplugged.\""));
    }
}
