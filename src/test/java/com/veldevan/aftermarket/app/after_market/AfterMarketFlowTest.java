/*
 * Walks anna through the workshop services list and the find-a-garage screen, starting from the
 * menu-ready host of ServiceJobsFlowTest. Tests share the portal's job data, so a job booked or
 * completed in one test keeps that state afterwards. reopen makes the list load again after a
 * change. printed captures what the host writes to standard output, where actions the app hands to
 * other programs are reported. The static sign-in is cleared after every test.
 */
package com.veldevan.aftermarket.app.after_market;

import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.IdGaragesActivity;
import com.veldevan.aftermarket.app.MainActivity;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.app.ServiceJobsFlowTest;
import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** Workshop services (the newer flow) and Find a garage, on anna's seeded jobs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AfterMarketFlowTest extends PortalTest {
    @After
    public void signOut() {  // the client keeps the sign-in statically, for later test classes too
        MyApplication.getInstance().logOut();
    }

    /**
     * One tap reaches the list because the shared helper leaves the menu open.
     */
    private static AppHost workshopServices() throws Exception {
        AppHost host = ServiceJobsFlowTest.signedInWithMenu();
        host.command("tap Workshop services");
        return host;
    }

    /** The list loads once per visit: another screen, then this one again. */
    private static void reopen(AppHost host) throws Exception {
        // Each tap needs the menu opened just before it; coming back without first visiting
        // another screen would still show the list loaded earlier.
        for (String step : new String[] {"menu", "tap Service history", "menu", "tap Workshop services"}) host.command(step);
    }

    @Test
    public void upcomingJobIsBookedThroughAPickedWorkshop() throws Exception {
        AppHost host = workshopServices();
        host.command("tap Engine oil");
        assertTrue(host.command("tap bookButton").contains("== " + PickWorkshopActivity.class.getName()));
        host.command("gps 59.3605 17.9985");  // the phone is in Solna
        // locateMe turns the GPS fix into a place name in the search field, which the search then
        // uses.
        assertTrue(host.command("tap locateMeButton").contains("value=\"Solna, Sweden\""));
        String quotes = host.command("tap searchButton");
        // Each quote row carries the workshop name, a price and a rough distance from the located
        // place.
        assertTrue(quotes, quotes.contains("\"Solna Bilservice\"") && quotes.contains("\"2640.00 SEK\"") && quotes.contains("\"~5 km\""));
        assertTrue(host.command("tap Solna Bilservice").contains("== " + ServiceDetailsActivity.class.getName()));
        host.command("type notes Morning please");
        String booking = host.command("tap nextButton");
        assertTrue(booking, booking.contains("#workshop \"Solna Bilservice\"") && booking.contains("#notes \"Morning please\""));
        assertTrue(host.command("tap bookButton").startsWith("== " + MainActivity.class.getName()));
        reopen(host);
        String details = host.command("hold Engine oil");  // now booked: its details offer to cancel or complete
        assertTrue(details, details.contains("== " + FutureServiceDetailsActivity.class.getName()) && details.contains("\"Solna Bilservice\""));
    }

    @Test
    public void bookedJobIsCompletedAndThenShownAsPast() throws Exception {
        AppHost host = workshopServices();
        assertTrue(host.command("hold Front brake pads").contains("== " + FutureServiceDetailsActivity.class.getName()));
        // Completing returns to the main screen; reopen is needed before the job shows as past.
        assertTrue(host.command("tap completeButton").startsWith("== " + MainActivity.class.getName()));
        reopen(host);
        String past = host.command("hold Front brake pads");
        assertTrue(past, past.contains("== " + PastServiceDetailsActivity.class.getName()) && past.contains("value=\"1980.0\""));
    }

    /** The Golf's new job (the Volvo's is booked above) leaves the list once dismissed. */
    @Test
    public void aDismissedJobLeavesTheList() throws Exception {
        AppHost host = ServiceJobsFlowTest.signedInWithMenu();
        // The vehicle is switched before the list opens, so the list shows the other vehicle's
        // jobs.
        for (String step : new String[] {"tap Vehicles", "tap Volkswagen Golf (XYZ789)", "menu", "tap Workshop services"}) host.command(step);
        assertTrue(host.command("tap Wiper blades").contains("#deleteButton"));
        host.command("tap deleteButton");
        // Yes confirms the delete dialog; the screen it returns is the reloaded list without the
        // job.
        String screen = host.command("tap Yes");
        assertTrue(screen, !screen.contains("Wiper blades"));
    }

    @Test
    public void findAGarageOpensTheQuotePageForThePostcodeAndTypeOfWork() throws Exception {
        AppHost host = ServiceJobsFlowTest.signedInWithMenu();
        assertTrue(host.command("tap Find a garage").contains("== " + IdGaragesActivity.class.getName()));
        // The host prints '-- not enabled' for a tap on a disabled button.
        assertTrue(printed(host, "tap get_quotes_Button").contains("-- not enabled"));  // no postcode nor type of work yet
        host.command("type postcode_EditText 17165");
        host.command("tap MOT");
        String opened = printed(host, "tap get_quotes_Button");
        // The host does not open the external page: it prints '-- not in the app' with the target,
        // whose path carries the postcode and the type of work.
        assertTrue(opened, opened.contains("-- not in the app") && opened.contains("http://www.idgarages.com/devis/17165/MOT/"));
    }

    /** What the host reports while it runs the command (the app's intents for other programs). */
    private static String printed(AppHost host, String command) throws Exception {
        // System.out is swapped for a buffer only while the command runs and restored in finally,
        // so a failing command cannot leave later output captured; the stream flushes on each
        // write, so the buffer is complete when read.
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            host.command(command);
        } finally {
            System.setOut(out);
        }
        return seen.toString();
    }
}
