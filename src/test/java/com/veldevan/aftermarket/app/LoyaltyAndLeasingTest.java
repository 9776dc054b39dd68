/*
 * Checks the leasing and loyalty screens for the user that RemoteDiagnosticsTest.signedIn() signs
 * in. Upcoming services shows a date. The service history lists Tyre change above Annual service
 * and leaves out Brake check. Loyalty points shows 108 points and a statistic of 96.0. The second
 * test chooses another vehicle while upcoming services is open and expects the empty state.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.diagnostics.RemoteDiagnosticsTest;
import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** Loyalty points, and the leasing services: the next one due and those done (a booked one is not listed). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoyaltyAndLeasingTest extends PortalTest {
    @Test
    public void loyaltyPointsAndLeasingServicesOfTheSelectedVehicle() throws Exception {
        AppHost host = RemoteDiagnosticsTest.signedIn();
        host.command("menu");
        String screen = host.command("tap Leasing: upcoming services");
        // "#date " with its trailing space matches the date field of a listed service, and the
        // empty-state text must be absent.
        assertTrue(screen, screen.contains("#date ") && !screen.contains("No upcoming services"));
        host.command("menu");
        screen = host.command("tap Leasing: service history");
        assertTrue(screen, screen.contains("#type \"Tyre change\"") && screen.contains("#type \"Annual service\"") && !screen.contains("Brake check"));
        // Compares positions in the dump, so the history must list Tyre change before Annual
        // service.
        assertTrue(screen, screen.indexOf("Tyre change") < screen.indexOf("Annual service"));
        host.command("menu");
        screen = host.command("tap Loyalty points");
        assertTrue(screen, screen.contains("#loyalty_points_count \"108\"") && screen.contains("#loyalty_stat_2 \"96.0\"") && screen.contains("\"More info\""));
    }

    /** The Golf has no leasing services: choosing it on the upcoming services shows the empty state, not the Volvo's date. */
    @Test
    public void aVehicleWithoutLeasingServicesHasNoUpcomingService() throws Exception {
        AppHost host = RemoteDiagnosticsTest.signedIn();
        host.command("menu");
        // First confirms that the vehicle selected at sign-in has an upcoming date, so the empty
        // state afterwards can only come from the switch.
        assertTrue(host.command("tap Leasing: upcoming services").contains("#date "));
        host.command("menu");
        host.command("tap Vehicles");
        String screen = host.command("tap Volkswagen Golf (XYZ789)");
        // Both checks are needed: the empty-state text must show, and no date may remain from the
        // vehicle chosen before.
        assertTrue(screen, screen.contains("\"No upcoming services\"") && !screen.contains("#date "));
    }
}
