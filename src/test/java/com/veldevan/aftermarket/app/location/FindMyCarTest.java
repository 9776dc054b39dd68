/*
 * Opens find my car for anna and checks the search and the AR compass. findMyCar signs in with
 * explicit credentials and opens the screen from the menu. The search test types queries and
 * expects only vehicles with a position to match. The compass test sets the phone's position,
 * picks a car and reads the distance label, then moves the phone closer.
 */
package com.veldevan.aftermarket.app.location;

import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.VehicleLocationTest;
import com.veldevan.aftermarket.app.ar.ARActivity;
import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** Find my car: every vehicle's position on the map, the search by name, and the AR compass to one of them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindMyCarTest extends PortalTest {
    private static AppHost findMyCar() throws Exception {
        AppHost host = signedIn("anna", "Drive2024!");
        host.command("menu");
        host.command("tap Find my car");
        return host;
    }

    @Test
    public void searchFindsAVehicleWithAPositionByNameAndSaysWhenNoneMatches() throws Exception {
        AppHost host = findMyCar();
        host.command("tap search_src_text");
        String screen = host.command("type search_src_text golf");
        // Result rows are buttons with a #title; the golf query must match that row and not the
        // family car.
        assertTrue(screen, screen.contains("button #title \"Volkswagen Golf (XYZ789)\"") && !screen.contains("#title \"Family car"));
        screen = host.command("type search_src_text van");  // anna's shared new van has no position
        // With no match, the list shows one placeholder row titled Nothing found instead of
        // staying empty.
        assertTrue(screen, screen.contains("button #title \"Nothing found.\""));
    }

    @Test
    public void theArCompassGivesTheDistanceToTheChosenCar() throws Exception {
        AppHost host = findMyCar();
        // The phone position is set before the car is chosen; the 583 m label is measured from it.
        host.command("gps 59.3600 18.0000");
        host.command("tap Family car (ABC123)");
        String screen = host.command("tap AR compass");
        assertTrue(screen, screen.startsWith("== " + ARActivity.class.getName()) && screen.contains("text #distance_info_text \"583 m\""));
        // The gps command's own output already shows the open compass updated to the close
        // message.
        screen = host.command("gps 59.3651 17.9990");
        assertTrue(screen, screen.contains("text #distance_info_text \"You are close.\""));
    }
}
