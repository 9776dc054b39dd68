/*
 * Checks the logbook by days for anna. The week view shows the total distance with the 7-day
 * option checked and no day opened; tapping a date opens its trips. The list footer opens the
 * history chart on Distance, and the selector switches it to Score. Class setup and teardown
 * switch the zone through TripsTest and back, and each test signs out afterwards so the next one
 * starts signed out.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The logbook by days from the start, with its history chart; the phone is in the seeded owner's zone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogbookByDaysTest extends PortalTest {
    @BeforeClass
    public static void ownersZone() {
        TripsTest.ownersZone();
    }

    @AfterClass
    public static void phoneZone() {
        TripsTest.phoneZone();
    }

    @After
    public void signOut() {
        // Without this sign-out, a later test could start already signed in as anna.
        MyApplication.getInstance().logOut();
    }

    @Test
    public void logbookByDaysGroupsTheWeeksTripsAndOpensTheHistoryChart() throws Exception {
        AppHost host = signedIn("anna", "Drive2024!");
        host.command("menu");
        String week = host.command("tap Logbook by days");
        // "[x] #days_7" marks the seven-day option as checked, and the absence of tv_start_time
        // means no day is opened yet.
        assertTrue(week, week.contains("#tv_total_distance \"112.6 km\"") && week.contains("[x] #days_7") && !week.contains("#tv_start_time"));
        String open = host.command("tap tv_date");
        assertTrue(open, open.contains("#tv_start_time"));
        String history = host.command("tap list_footer");
        assertTrue(history, history.startsWith("== " + HistoryActivity.class.getName()) && history.contains("#tv_variable_name \"Distance\""));
        assertTrue(host.command("tap tv_score_selector").contains("#tv_variable_name \"Score\""));
    }
}
