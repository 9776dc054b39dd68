/*
 * Drives the seeded user's upcoming and finished services through AppHost commands, starting from
 * the sliding menu. The quote test first checks search validation, which is reported only through
 * toasts, then books the cheapest nearby workshop and confirms that the booking replaces the quote
 * button in the list. The history test adds an invoice attachment to a finished service and
 * deletes it again, and the button label shows which state it is in.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Upcoming services, quotes, booking, service history with actuals and an invoice attachment (seeded jobs of anna's Family car). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServiceJobsFlowTest extends PortalTest {
    @After
    public void signOut() {  // the client keeps the sign-in statically, for later test classes too
        MyApplication.getInstance().logOut();
    }

    /** anna signed in, past the intro, with the sliding menu open. */
    public static AppHost signedInWithMenu() throws Exception {
        AppHost host = signedInAsAnna();
        host.command("menu");
        return host;
    }

    /**
     * Signs in fresh for each call and taps one menu item, so every test starts from a new app
     * host.
     */
    private static AppHost open(String item) throws Exception {
        AppHost host = signedInWithMenu();
        host.command("tap " + item);
        return host;
    }

    @Test
    public void upcomingServiceIsQuotedNearTheSearchedPlaceAndBookedWithTheCheapestWorkshop() throws Exception {
        AppHost host = open("Upcoming services");
        assertTrue(host.command("tap Quote").contains("== " + QuoteActivity.class.getName()));
        host.command("tap button_search");
        // Searching with an empty field goes nowhere; ShadowToast reads back the last toast the
        // app showed.
        assertEquals("Invalid address.", ShadowToast.getTextOfLatestToast());
        host.command("type text_search Atlantis");
        // A place that can't be found gives no bookable result, only a toast.
        assertFalse(host.command("tap button_search").contains("button_book"));
        assertEquals("Could not find such a location", ShadowToast.getTextOfLatestToast());
        host.command("type text_search Solna");
        String quotes = host.command("tap button_search");
        // Both Stockholm-area workshops, cheapest first; Uppsala is too far away.
        assertTrue(quotes, quotes.indexOf("\"Söder Motor\"") < quotes.indexOf("\"Solna Bilservice\"") && quotes.indexOf("\"Söder Motor\"") > 0);
        // The cheapest quote is shown at its price with two decimals and the currency.
        assertTrue(quotes, quotes.contains("\"2160.00 SEK\"") && !quotes.contains("Uppsala"));
        String booking = host.command("tap Book");
        // The booking screen is prefilled with the chosen workshop's address, which shows that the
        // first Book button is the cheapest workshop's.
        assertTrue(booking, booking.contains("== " + BookServiceActivity.class.getName()) && booking.contains("\"Hornsgatan 90, Stockholm\""));
        host.command("type edit_notes Please call before");
        // Submitting the booking goes back to the main activity rather than to the list, so the
        // list is reopened through the menu.
        assertTrue(host.command("tap Submit").startsWith("== " + MainActivity.class.getName()));
        host.command("menu");
        String list = host.command("tap Upcoming services");
        // Once booked, the job shows its workshop and price and loses its quote button.
        assertTrue(list, list.contains("#value_workshop \"Söder Motor\"")
                && list.contains("\"2160.00 SEK\"") && !list.contains("button_quote"));
    }

    @Test
    public void finishedServiceGetsAnInvoiceAttachmentThatCanBeRemoved() throws Exception {
        AppHost host = open("Service history");
        String actuals = host.command("tap button_edit");
        assertTrue(actuals, actuals.contains("== " + ServiceActualsActivity.class.getName()) && actuals.contains("\"Add attachment\"")
                && actuals.contains("value=\"36500\""));
        assertTrue(host.command("tap button_attachment").contains("== " + AttachmentActivity.class.getName()));
        // A PNG from the app's own resources serves as the picked invoice file.
        host.command("pick src/main/res/drawable/marker_blue.png");
        // Going back reloads the actuals screen, and the label "Attachment" means an attachment is
        // now stored.
        assertTrue(host.command("back").contains("#button_attachment \"Attachment\""));
        host.command("tap button_attachment");
        host.command("tap Delete");
        // After Delete, the label goes back to "Add attachment".
        assertTrue(host.command("back").contains("#button_attachment \"Add attachment\""));
    }
}
