/*
 * Tests vehicle sharing between two seeded users on one AppHost, started with the intro turned
 * off. The owner creates a sharing code; the other user signs in after logout, gets a wrong code
 * refused, then enters the captured code and sees the owner's vehicles. The second test has the
 * owner remove the users of her vehicles row by row, then the vehicle shared with her. It then
 * checks that the other user no longer sees her car and has no shares left. Both tests work
 * against the portal's shared seed state.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** Vehicle sharing from the vehicle pane's Shares screen: a code from one user gives another her vehicles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SharesTest extends PortalTest {
    /**
     * Types the credentials and taps login, then waits up to 30 seconds while the sign-in activity
     * is still shown. It checks nothing itself, so a failed sign-in shows up later as a missing
     * screen.
     */
    private static void signIn(AppHost host, String user, String password) throws Exception {
        host.command("type username_editText " + user);
        host.command("type password_editText " + password);
        String screen = host.command("tap login_button");
        for (int i = 0; i < 30 && screen.contains("Login2Activity"); i++) screen = host.command("wait 1000");  // a busy machine signs in slowly
    }

    @Test
    public void aSharingCodeGivesTheOtherUserTheOwnersVehiclesAndAWrongCodeIsRefused() throws Exception {
        AppHost host = new AppHost();
        // With the intro turned off, sign-in leads straight to the main screen, where the vehicle
        // pane is tapped.
        host.start(null, "intro.enabled=false");
        signIn(host, "anna", "Drive2024!");
        host.command("tap vehicle_menu_frame");
        host.command("tap shares_button");
        host.command("tap share_vehicles_button");
        // "show" dumps the current screen without acting, and the code is taken from the
        // share_code field.
        Matcher code = Pattern.compile("#share_code \"(\\w+)\"").matcher(host.command("show"));
        assertTrue(code.find());
        // Two backs return to the main screen, whose menu has Logout, and logging out leads back
        // to the sign-in screen for the next user.
        host.command("back");
        host.command("back");
        host.command("menu");
        host.command("tap Logout");
        signIn(host, "ben", "Roads&Miles9");
        host.command("tap vehicle_menu_frame");
        String shares = host.command("tap shares_button");
        // Before the code is entered, the other user must not see the owner's vehicle.
        assertTrue(shares, !shares.contains("Volkswagen Golf (XYZ789)"));
        host.command("tap add_vehicles_button");
        host.command("type enter_code_view WRONG123");
        String refused = host.command("tap done_button");
        assertTrue(refused, refused.contains("\"The sharing code is not valid.\""));
        // OK dismisses the refusal dialog before the valid code is tried.
        host.command("tap OK");
        host.command("tap add_vehicles_button");
        host.command("type enter_code_view " + code.group(1));
        String linked = host.command("tap done_button");
        assertTrue(linked, linked.contains("#shares_header \"anna\"") && linked.contains("\"Volkswagen Golf (XYZ789)\""));
    }

    /** ben uses anna's family car (and her golf, once linked), she uses his new van: her vehicles' rows come first. */
    @Test
    public void anOwnerRevokesAUserOfHerVehiclesAndLeavesTheVehicleSharedWithHer() throws Exception {
        AppHost host = new AppHost();
        host.start(null, "intro.enabled=false");
        signIn(host, "anna", "Drive2024!");
        host.command("tap vehicle_menu_frame");
        String shares = host.command("tap shares_button");
        assertTrue(shares, shares.contains("#shares_header \"ben\"") && shares.contains("\"Family car (ABC123)\"") && shares.contains("\"New van (KN24 NEW)\""));
        // indexOf and lastIndexOf differ while at least two remove buttons are shown, so the loop
        // stops when one is left, after no more than 3 removals. The owner's vehicles' rows come
        // first, so each tap removes one of them and the van row is kept. For example, three
        // remove buttons take two removals.
        for (int i = 0; i < 3 && shares.indexOf("#remove_button") != shares.lastIndexOf("#remove_button"); i++) {
            host.command("tap remove_button");
            shares = host.command("tap OK");
        }
        assertTrue(shares, !shares.contains("Family car") && shares.contains("\"New van (KN24 NEW)\""));
        // The last remove button belongs to the van shared with her, and removing it leaves no
        // share header.
        host.command("tap remove_button");
        shares = host.command("tap OK");
        assertTrue(shares, !shares.contains("#shares_header"));
        host.command("back");
        host.command("menu");
        host.command("tap Logout");
        signIn(host, "ben", "Roads&Miles9");
        String pane = host.command("tap vehicle_menu_frame");
        // The other user's pane keeps his own car but loses the shared section with the family
        // car.
        assertTrue(pane, pane.contains("\"Focus (KN19 ABC)\"") && !pane.contains("Family car") && !pane.contains("Shared with you"));
        String benShares = host.command("tap shares_button");
        assertTrue(benShares, benShares.contains("SharesActivity") && !benShares.contains("#shares_header"));
    }
}
