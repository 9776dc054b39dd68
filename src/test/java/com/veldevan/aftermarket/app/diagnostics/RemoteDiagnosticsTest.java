/*
 * Runs remote diagnostics requests end to end: requestAt signs anna in, picks a workshop, types a
 * description and sends, and each test then confirms with Yes. One request is polled until it
 * finishes with fault codes. In another, a cancel is tried while the portal is unreachable and
 * then tried again. A third starts with an empty description, is cancelled, and still shows as
 * cancelled when the screen is opened again. The request held in memory is cleared after each
 * test.
 */
package com.veldevan.aftermarket.app.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.MainActivity;
import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Remote diagnostics from the menu: a workshop, a request with a description, its progress to the result, a cancel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RemoteDiagnosticsTest extends PortalTest {
    /** anna signed in, past the intro, on the main screen. */
    public static AppHost signedIn() throws Exception {
        AppHost host = signedInAsAnna();
        // Callers start from a known screen; DashboardTest reuses this helper.
        assertTrue(host.command("show").contains("== " + MainActivity.class.getName()));
        return host;
    }

    @After
    public void forgetTheRequest() {  // RDManager keeps the request in memory, for later tests too
        RDManager.INSTANCE.clearData();
    }

    private static AppHost requestAt(String workshop, String description) throws Exception {
        AppHost host = signedIn();
        host.command("menu");
        // The prompt text confirms the workshop list opened before a workshop name is tapped.
        assertTrue(host.command("tap Remote diagnostics").contains("\"Choose a workshop.\""));
        host.command("tap " + workshop);
        // An empty description leaves nothing after the field name, so nothing is typed.
        host.command("type description_editText " + description);
        host.command("tap send_button");
        return host;
    }

    @Test
    public void requestRunsThroughItsStatusesToTheUnitsFaults() throws Exception {
        AppHost host = requestAt("North Garage", "Engine light is on");
        // Yes confirms sending; the next screen shows the chosen workshop.
        String screen = host.command("tap Yes");
        assertTrue(screen, screen.contains("#workshop_textView \"North Garage\""));
        // Polls in 1-second steps, at most 60 times, until the success text shows; if it never
        // does, the assertions below fail and print the last screen.
        for (int i = 0; i < 60 && !screen.contains("Diagnostics succeeded."); i++) screen = host.command("wait 1000");
        assertTrue(screen, screen.contains("\"Diagnostics finished.\""));
        assertTrue(screen, screen.contains("\"P0301 Cylinder 1 misfire; P0420 Catalyst efficiency below threshold\""));
        // A finished request offers a new one and has no cancel button.
        assertTrue(screen, screen.contains("\"New request\"") && !screen.contains("#cancel_button"));
        // New request goes back to the workshop list, recognised here by another workshop's name.
        assertTrue(host.command("tap New request").contains("\"Harbour Motors\""));
    }

    /** A cancel that cannot reach the portal leaves the cancel button usable for another try. */
    @Test
    public void aCancelThatFailsCanBeTriedAgain() throws Exception {
        AppHost host = requestAt("North Garage", "Engine light is on");
        assertTrue(host.command("tap Yes").contains("#cancel_button"));
        // The portal is off only around the first cancel tap and is switched back on in finally,
        // so a failure there cannot leave later tests without a portal.
        host.command("portal off");
        try {
            host.command("tap cancel_button");
        } finally {
            host.command("portal on");
        }
        String retried = printed(host, "tap cancel_button", "back");  // back: the screen's polling stops with this test
        // '-- not enabled' in the output would mean the failed cancel had left the button
        // disabled.
        assertTrue(retried, !retried.contains("not enabled"));
    }

    @Test
    public void emptyDescriptionGetsTheMessageAndACancelledRequestStaysAfterLeaving() throws Exception {
        AppHost host = requestAt("Harbour Motors", "");
        String screen = host.command("tap Yes");
        assertTrue(screen, screen.contains("== " + RDRequestActivity.class.getName()));
        // Sending with no description keeps RDRequestActivity open and shows this toast; the
        // request is then sent again with text.
        assertEquals("A description of the problem is required.", ShadowToast.getTextOfLatestToast());
        host.command("type description_editText Rattle at the back");
        host.command("tap send_button");
        assertTrue(host.command("tap Yes").contains("#cancel_button"));
        screen = host.command("tap cancel_button");
        // Polls at most 10 times, 500 ms apart, for the cancelled status.
        for (int i = 0; i < 10 && !screen.contains("Request cancelled."); i++) screen = host.command("wait 500");
        assertTrue(screen, screen.contains("\"Diagnostics finished with errors.\"") && screen.contains("\"New request\""));
        host.command("menu");
        // Opening another screen and then remote diagnostics again shows the request kept in
        // memory, still cancelled and with its workshop.
        host.command("tap Score");
        host.command("menu");
        screen = host.command("tap Remote diagnostics");
        assertTrue(screen, screen.contains("\"Request cancelled.\"") && screen.contains("#workshop_textView \"Harbour Motors\""));
    }
}
