package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.util.TimeZone;

/**
 * The trip jobs from the start: the logbook's day, trip details, and the partner trips' activation
 * overlay. The phone is in the seeded owner's zone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TripsTest extends PortalTest {
    private static TimeZone zone;

    /** The phone's zone for the test class: Stockholm, anna's (restored by phoneZone). */
    @BeforeClass
    public static void ownersZone() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Stockholm"));
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Stockholm"));
    }

    @AfterClass
    public static void phoneZone() {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    /** The portal client's state outlives a test's app: each test signs out, so the next one starts signed out. */
    @After
    public void signOut() {
        MyApplication.getInstance().logOut();
    }

    @Test
    public void logbookShowsADaysTripsAndAnEmptyDay() throws Exception {
        AppHost host = signedIn("anna", "Drive2024!");
        host.command("menu");
        host.command("tap Logbook");
        String yesterday = host.command("tap previous_date");
        assertTrue(yesterday, yesterday.contains("#startdate \"08:05\"") && yesterday.contains("#startdate \"17:10\"")
                && yesterday.contains("#trip_distance \"18.90\"") && yesterday.contains("#trip_exceptions \"2\""));
        host.command("tap previous_date");
        String empty = host.command("tap previous_date");
        assertTrue(empty, empty.contains("\"No data.\"") && !empty.contains("#startdate"));
    }

    @Test
    public void tripFromTheTrialSummaryOpensItsDetailsPagingThroughTheDay() throws Exception {
        AppHost host = signedIn("anna", "Drive2024!");
        host.command("menu");
        host.command("tap Trial summary");
        host.command("tap tripsButton");
        host.command("tap previous_date");
        String second = host.command("tap Solna Business Park, Solna");
        assertTrue(second, second.startsWith("== " + TripDetailsActivity.class.getName()) && second.contains("Exceptions: 2")
                && second.contains("#left_button") && !second.contains("#right_button"));
        // The map shows the route's start and end and a marker per exception.
        assertTrue(second, second.contains("button \"Solna Business Park, Solna\"") && second.contains("button \"Sveavägen 10, Stockholm\""));
        String first = host.command("tap left_button");
        assertTrue(first, first.contains("08:05  Sveavägen 10, Stockholm") && first.contains("#right_button") && !first.contains("#left_button"));
    }

    @Test
    public void partnerTripsOfAUnitNotActivatedShowTheActivationOverlay() throws Exception {
        // The new van is ben's, shared with anna.
        AppHost host = signedIn("anna", "Drive2024!");
        host.command("menu");
        assertFalse(host.command("tap Partner trips").contains("not activated"));
        host.command("tap vehicle_menu_frame");
        String overlay = host.command("tap New van (KN24 NEW)");
        assertTrue(overlay, overlay.contains("Your unit is not activated yet. See the installation guide."));
    }
}
