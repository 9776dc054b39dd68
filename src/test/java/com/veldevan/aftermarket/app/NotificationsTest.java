/*
 * Checks the notification screens for anna, each opened from the menu through
 * VehicleDetailsTest.open. The tabs list only the selected vehicle's driving exceptions and only
 * this user's area alerts. Tapping an exception that has a position opens its details. The unified
 * list hides a category once its switch in the filter is off. The choice is kept, so reopening the
 * filter from the menu still shows the switch off.
 */
package com.veldevan.aftermarket.app;

import static com.veldevan.aftermarket.app.VehicleDetailsTest.open;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The notification tabs (driving exceptions with an event's map, area alerts) and the unified list with its filter, from the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NotificationsTest extends PortalTest {
    @Test
    public void notificationTabsListTheVehiclesDrivingExceptionsAndTheUsersAreaAlerts() throws Exception {
        AppHost host = signedInAsAnna();
        String screen = open(host, "Notifications");
        assertTrue(screen, screen.contains("\"Speeding\"") && screen.contains("\"Harsh braking\"") && screen.contains("\"Towing\""));
        assertFalse("the other vehicle's cornering is not listed", screen.contains("Harsh cornering"));
        screen = host.command("tap Areas");
        assertTrue(screen, screen.contains("\"Back in area\"") && screen.contains("\"Family car (ABC123) left the area Stockholm county.\""));
        assertFalse("another user's alert is not listed", screen.contains("Kent"));
        assertTrue(open(host, "Driving exceptions").contains("\"Harsh acceleration\""));
        assertTrue("an event without a position opens nothing", host.command("tap Towing").startsWith("== " + MainActivity.class.getName()));
        screen = host.command("tap Speeding");
        // The details show the event's speed; the dump joins the label and the value as "Speed92
        // km/h".
        assertTrue(screen, screen.startsWith("== " + TeenSafetyDetailsActivity.class.getName()) && screen.contains("\"Speed92 km/h\""));
    }

    @Test
    public void allNotificationsHideACategorySwitchedOffAndKeepTheChoice() throws Exception {
        AppHost host = signedInAsAnna();
        String screen = open(host, "All notifications");
        assertTrue(screen, screen.contains("\"Place entered\"") && screen.contains("\"Harsh braking\"") && screen.contains("\"Back in area\"")
                && screen.contains("\"Message from North Brokers\"") && screen.contains("\"all categories\""));
        assertFalse("speeding is no category of the list", screen.contains("Speeding"));
        // Tapping a broker message opens its full text, and back returns to the list.
        assertTrue(host.command("tap Message from North Brokers").contains("\"Winter tyres are required from 1 December.\""));
        host.command("back");

        host.command("tap all_notifications_filter");
        // The out-of-area entry in the filter turns its switch off at once.
        assertTrue(host.command("tap Out-of-area alerts").contains("[ ] #switch_ooa_notifications"));
        screen = host.command("back");
        // Back returns to the list, now marked as filtered. Area alerts are gone while place
        // entries remain.
        assertTrue(screen, screen.contains("\"some categories hidden\"") && screen.contains("\"Place entered\""));
        assertFalse(screen, screen.contains("Back in area"));
        // Opening the filter again from the menu shows the switch still off, so the choice was
        // stored.
        assertTrue(open(host, "Notification filter").contains("[ ] #switch_ooa_notifications"));
    }
}
