/*
 * Checks the dashboard and dashboard tiles screens for anna, starting from
 * RemoteDiagnosticsTest.signedIn. The first test reads the week summary, loyalty and finance rows,
 * and follows the next-payment row to the contract and its payment history. The second reads the
 * level and currency tiles, opens the trophy cabinet and its badges, then joins a challenge and
 * leaves it again.
 */
package com.veldevan.aftermarket.app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.diagnostics.RemoteDiagnosticsTest;
import com.veldevan.aftermarket.app.restrata.RestrataPaymentHistoryActivity;
import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The two dashboards from the menu, and where their rows lead: the finance screen and the trophy cabinet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DashboardTest extends PortalTest {
    @Test
    public void dashboardShowsTheWeekLoyaltyAndFinanceAndItsFinanceRowOpensThePayments() throws Exception {
        AppHost host = RemoteDiagnosticsTest.signedIn();
        host.command("menu");
        String screen = host.command("tap Dashboard");
        // Only the start of the distance text is matched, so whatever follows 48210 is not
        // checked.
        assertTrue(screen, screen.contains("\"Summary distance\"") && screen.contains("#text \"48210") && screen.contains("\"Family car (ABC123)\""));
        // The score date changes from day to day, so only the label before it is checked.
        assertTrue(screen, screen.contains("#loyalty_points_count \"108\"") && screen.contains("\"Score as of "));
        assertTrue(screen, screen.contains("#tv_next_payment \"Amount: 500\""));
        screen = host.command("tap tv_next_payment");
        // Tapping the next-payment row opens the finance contract, with its total and contract
        // number.
        assertTrue(screen, screen.contains("#totalAmount \"Amount: 24000\"") && screen.contains("#contractNumber \"RF-2024-1001\""));
        screen = host.command("tap historyButton");
        assertTrue(screen, screen.contains("== " + RestrataPaymentHistoryActivity.class.getName()) && screen.contains("500"));
    }

    @Test
    public void tilesShowExperienceAndCurrencyAndTheCabinetJoinsAndLeavesAChallenge() throws Exception {
        AppHost host = RemoteDiagnosticsTest.signedIn();
        host.command("menu");
        String screen = host.command("tap Dashboard tiles");
        // The same prefix match as above, for the text that starts with 113.
        assertTrue(screen, screen.contains("#level_text_view \"Explorer\"") && screen.contains("#currency_text \"31\"") && screen.contains("#text \"113"));
        screen = host.command("tap level_text_view");
        assertTrue(screen, screen.contains("#badge_title \"Steady driver\"") && screen.contains("\"x3\""));
        assertTrue(host.command("tap Long haul").contains("#badge_description \"A trip of 50 km or more\""));
        host.command("back");
        screen = host.command("tap Challenges");
        // Before joining, the cabinet offers no leave action.
        assertTrue(screen, screen.contains("\"Drive 50 km in 7 days\"") && !screen.contains("Leave challenge"));
        screen = host.command("tap accept_button");
        // The toast is read from the shadow, not the screen, and names the challenge that
        // accept_button registered.
        assertEquals("Registered for Challenge \"Drive 300 km in 7 days\"", ShadowToast.getTextOfLatestToast());
        host.command("menu");
        host.command("tap Trophies");
        // Opening trophies again from the menu loads the challenges afresh, so the leave action
        // now shows.
        screen = host.command("tap Challenges");
        assertTrue(screen, screen.contains("\"Leave challenge\""));
        // After leaving, the label must be gone from the screen the tap returns.
        assertTrue(host.command("tap Leave challenge").indexOf("Leave challenge") < 0);
    }
}
