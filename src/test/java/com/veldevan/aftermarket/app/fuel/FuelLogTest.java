package com.veldevan.aftermarket.app.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.host.AppHost;
import com.veldevan.host.HostCamera;
import com.veldevan.host.PortalTest;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The fuel log of anna's family car (seeded: initial values 20 L at 47000 km, refuellings 60, 33 and 9 days ago). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = HostCamera.class)
public class FuelLogTest extends PortalTest {
    /** The app's sign-in outlives a test in its static client: the next test starts signed out. */
    @After
    public void signOut() {
        MyApplication.getInstance().logOut();
    }

    /** Signed in, the fuel log opened (its welcome shows once), on the refuelling entry screen. */
    private static AppHost newRefuelling() throws Exception {
        AppHost host = signedInAsAnna();
        host.command("menu");
        assertTrue(host.command("tap Fuel log").contains("#btn_refueling_welcome"));
        assertTrue(host.command("tap Add refuelling").startsWith("== " + FuelEntryActivity.class.getName()));
        return host;
    }

    @Test
    public void refuellingTypedInShowsInTheDaysAndItsMonth() throws Exception {
        AppHost host = newRefuelling();
        host.command("type etext_odometer_value 48350");
        host.command("tap action_save");
        assertEquals("Enter the date (yyyy-mm-dd), amount, price and odometer.", ShadowToast.getTextOfLatestToast());
        host.command("type etext_amount_value 30.5");
        host.command("type etext_price_value 59.90");
        host.command("tap switch_full_tank");
        String screen = host.command("tap action_save");
        // 31 L over the 160 km since the refuelling 9 days ago, which the month's total holds too if in this month.
        assertTrue(screen, screen.contains("\"1.94 €/L\"") && screen.contains("\"19.4 L/100km\""));
        boolean sameMonth = LocalDate.now().minusDays(9).getMonth() == LocalDate.now().getMonth();
        assertTrue(screen, screen.contains("#tv_amount \"" + (sameMonth ? 46 : 31) + " L\""));
    }

    @Test
    public void initialValuesSetTheStartOfTheLog() throws Exception {
        AppHost host = newRefuelling();
        String screen = host.command("back");
        assertTrue(screen, screen.contains("\"6.6 L/100km\"") && screen.contains("\"20L\""));  // 41 L over 620 km
        host.command("tap 20L");
        host.command("type etext_amount_value 25");
        host.command("type etext_odometer_value 46900");
        screen = host.command("tap action_save");
        assertTrue(screen, screen.contains("\"25L\"") && screen.contains("\"5.7 L/100km\""));  // now over 720 km
    }

    @Test
    public void scannedReceiptFillsTheEntry() throws Exception {
        AppHost host = newRefuelling();
        host.command("tap Scan receipt");
        assertEquals("No camera on this device.", ShadowToast.getTextOfLatestToast());
        host.command("camera src/test/resources/receipt.png");
        host.command("tap Scan receipt");
        host.command("tap Capture");
        host.command("tap Got it");
        // Where the receipt's lines are, as fractions of the picture: date, litres, total, address, seller.
        float[][] at = {{0.2f, 0.33f}, {0.2f, 0.43f}, {0.2f, 0.53f}, {0.2f, 0.2f}, {0.15f, 0.11f}};
        String screen = null;
        for (float[] p : at) {
            host.command("touch iv_photo " + p[0] + " " + p[1]);
            screen = host.command("tap btn_next");
        }
        assertTrue(screen, screen.contains("value=\"2026-12-15\"") && screen.contains("value=\"42.50\"") && screen.contains("value=\"81.60\"")
                && screen.contains("value=\"Kungsgatan 5\"") && screen.contains("value=\"SHELL\""));
    }
}
