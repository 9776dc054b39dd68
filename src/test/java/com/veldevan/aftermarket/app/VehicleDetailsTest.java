/*
 * Drives the vehicle details and partner vehicle details screens through a command-driven host
 * signed in as anna, checking the screen text after each step. open is shared with other test
 * classes: it opens the menu, taps an item and returns the screen that tap produced. The first
 * test checks that a non-numeric or lower odometer is refused, and that a valid save returns to
 * the main screen and is kept. The second checks the toast after saving an empty name and then a
 * real one.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Vehicle details and the partner vehicle details, from the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VehicleDetailsTest extends PortalTest {
    /**
     * The two commands must run in this order, since the item can only be tapped once the menu
     * shows; callers search the returned string for quoted texts.
     */
    static String open(AppHost host, String menuItem) throws Exception {
        host.command("menu");
        return host.command("tap " + menuItem);
    }

    @Test
    public void vehicleDetailsKeepANewNameAndOdometerButNoLowerOdometer() throws Exception {
        AppHost host = signedInAsAnna();
        String screen = open(host, "Vehicle details");
        // 48210 is the odometer the screen starts with; the later values 100 and 48555 fall below
        // and above it.
        assertTrue(screen, screen.contains("\"Volvo V60\"") && screen.contains("value=\"48210\""));

        String kept = printed(host, "type value_odometer .", "tap Save");  // not a number: nothing is saved
        // The check needs the screen still to name VehicleDetailsActivity and no exception text in
        // the output, so the bad value must be refused without a throw.
        assertTrue(kept, !kept.contains("Exception") && kept.contains("== " + VehicleDetailsActivity.class.getName()));
        host.command("type value_odometer 100");
        // 100 is below 48210, so the save raises a dialog instead of leaving the screen; OK
        // dismisses it before the next edits.
        assertTrue(host.command("tap Save").contains("\"The odometer value is lower than the current one.\""));
        host.command("tap OK");
        host.command("type value_friendly_name Anna's Volvo");
        host.command("type value_odometer 48555");
        // 48555 is above 48210, so this save succeeds and returns to the main screen; reopening
        // the screen then shows both stored values.
        assertTrue(host.command("tap Save").startsWith("== " + MainActivity.class.getName()));

        screen = open(host, "Vehicle details");
        assertTrue(screen, screen.contains("value=\"Anna's Volvo\"") && screen.contains("value=\"48555\""));
    }

    @Test
    public void partnerVehicleDetailsRenameAndRefuseAnEmptyName() throws Exception {
        AppHost host = signedInAsAnna();
        assertTrue(open(host, "Partner vehicle details").contains("\"POL-1001\""));
        // A type with no text leaves the field empty, which the save must report as a failed
        // update.
        host.command("type editText");
        host.command("tap save_button");
        assertEquals("Update failed.", ShadowToast.getTextOfLatestToast());
        host.command("type editText Blue Volvo");
        host.command("tap save_button");
        assertEquals("Vehicle updated.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.command("tap Installation guide").contains("== " + com.veldevan.aftermarket.app.aca.ACAInstallationTutorialActivity.class.getName()));
    }
}
