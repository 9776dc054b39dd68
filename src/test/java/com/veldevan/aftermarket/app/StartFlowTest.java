/*
 * Starts the app from its launcher and checks the configured Login2 sign-in. A correct password
 * goes through the intro's pages to MainActivity and its sliding menu; a wrong one stays on
 * sign-in with a message. The signIn helper only types the credentials, so each test taps login
 * itself and inspects what follows.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The app from its launcher: the configured Login2 sign-in, the intro, and MainActivity's navigation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartFlowTest extends PortalTest {
    /**
     * Asserts that the launcher shows the Login2 screen before typing, so a wrong start screen
     * fails here and not at the tap.
     */
    private static AppHost signIn(String password) throws Exception {
        AppHost host = new AppHost();
        assertTrue(host.start(null).contains("== " + com.veldevan.aftermarket.app.login2.Login2Activity.class.getName()));
        host.command("type username_editText anna");
        host.command("type password_editText " + password);
        return host;
    }

    @Test
    public void seededUserSignsInAndReachesTheConfiguredNavigation() throws Exception {
        AppHost host = signIn("Drive2024!");
        // The intro runs in a fixed order: Next, two permission pages, then Done, which opens
        // MainActivity.
        assertTrue(host.command("tap login_button").contains("== " + com.veldevan.aftermarket.app.intro.IntroActivity.class.getName()));
        host.command("tap Next");
        host.command("tap Grant permissions");
        host.command("tap Grant permissions");
        assertTrue(host.command("tap Done").contains("== " + MainActivity.class.getName()));
        String menu = host.command("menu");
        assertTrue(menu, menu.contains("\"Score\"") && menu.contains("\"Trial summary\"") && menu.contains("\"Driving feedback\""));
        assertTrue(menu, menu.contains("\"Logout\"") && !menu.contains("\"Shares\""));  // rows below the fold; headers without Shares
        String services = host.command("tap Upcoming services");
        // Tapping a menu item closes the menu, so Logout no longer appears in the dump.
        assertTrue(services, services.contains("text \"Upcoming services\"") && !services.contains("\"Logout\""));
        host.command("menu");
        assertTrue(host.command("tap Vehicles").contains("\"Family car (ABC123)\""));
    }

    @Test
    public void wrongPasswordKeepsTheUserOnSignInWithTheMessage() throws Exception {
        // A wrong password keeps Login2 on top and shows the failure text.
        String screen = signIn("not-her-password").command("tap login_button");
        assertTrue(screen, screen.startsWith("== " + com.veldevan.aftermarket.app.login2.Login2Activity.class.getName()));
        assertTrue(screen, screen.contains("\"Authentication failed.\""));
    }
}
