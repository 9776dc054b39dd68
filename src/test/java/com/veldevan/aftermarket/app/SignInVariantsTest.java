/*
 * Each test starts a new AppHost, either through the launcher with key=value configuration
 * overrides or directly on a named activity, and checks the screens and messages of one sign-in
 * variant. The portal test needs the portal stopped only for the first screen, so it restarts the
 * portal in finally. That keeps a failed assertion from leaving the portal down for later tests.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.intro.IntroActivity;
import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The sign-in screens and flows the configuration selects, each set for the run as AppHost's start arguments do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInVariantsTest extends PortalTest {
    /**
     * A successful sign-in in the flows below lands on the intro, so this header is the success
     * check.
     */
    private static final String INTRO = "== " + IntroActivity.class.getName();

    @Test
    public void emailOnlySignInMailsALinkWhoseTokenSignsTheUserIn() throws Exception {
        AppHost host = new AppHost();
        // The overrides choose the default login screen and email-only sign-in, so no password
        // field is used.
        assertShows(host.start(null, "login.loginScreenType=Default", "login.emailOnlyLogin=true"), "== " + LoginActivity.class.getName());
        host.command("type username nobody@example.com");
        // An unknown address is refused on the screen itself, and the field is simply retyped.
        assertShows(host.command("tap login_button"), "\"No account uses this email address.\"");
        host.command("type username anna@example.com");
        assertShows(host.command("tap login_button"), "\"Check your email: it holds your sign-in link.\"");
        // "maillink" follows the link sent to the known address, and its token signs the user in.
        assertShows(host.command("maillink"), INTRO);
    }

    @Test
    public void smartDriveRegistrationRefusesAnAccountWithoutVehicles() throws Exception {
        AppHost host = new AppHost();
        // With registration turned on, the credentials are correct but the account has no
        // vehicles, so sign-in is refused.
        host.start(null, "login.loginScreenType=Default", "login.useSmartDriveRegistration=true");
        host.command("type username dora");
        host.command("type password Parked4now!");
        assertShows(host.command("tap login_button"), "\"No vehicles found.\"");
    }

    @Test
    public void bankIdSignsInOnceTheBankIdAppHasSigned() throws Exception {
        AppHost host = new AppHost();
        // Passing an activity class name starts that screen directly instead of the launcher.
        host.start(BankIdLoginActivity.class.getName());
        host.command("type userNumber 8001011234");
        assertShows(host.command("tap loginButton"), INTRO);
    }

    @Test
    public void bankIdWithoutTheBankIdAppSaysSoAndStaysOnItsScreen() throws Exception {
        AppHost host = new AppHost();
        host.start(BankIdLoginActivity.class.getName());
        // "bankid off" makes the signing app missing before the tap, so sign-in stops with a toast
        // and the screen stays open.
        host.command("bankid off");
        host.command("type userNumber 8001011234");
        String shown = printed(host, "tap loginButton");
        assertShows(shown, "-- toast: The BankID app is not installed.");
        assertShows(shown, "== " + BankIdLoginActivity.class.getName());
    }

    @Test
    public void registrationRefusesAnUnknownPolicyAndRegistersAKnownOne() throws Exception {
        AppHost host = new AppHost();
        assertShows(host.start(null, "login.loginScreen=false", "login.registerScreen=true"), "== " + RegistrationActivity.class.getName());
        host.command("type policy POL-9999");
        host.command("type email eva@example.com");
        // The unknown policy gets a "Not found." dialog; OK dismisses it, and the email typed
        // before is kept for the retry.
        assertShows(host.command("tap confirm_button"), "\"Not found.\"");
        host.command("tap OK");
        host.command("type policy POL-1004");
        assertShows(host.command("tap confirm_button"), INTRO);
    }

    @Test
    public void autoLoginOffersARetryWhileThePortalIsDownThenRegistersTheDevice() throws Exception {
        AppHost host = new AppHost();
        // The portal is stopped only while the app starts, so the start-up configuration load
        // fails and a retry is offered.
        AppHost.stopPortal();
        try {
            assertShows(host.start(null, "login.loginScreen=false", "autologin.enabled=true"), "\"Reload the configuration?\"");
        } finally {
            AppHost.startPortal();
        }
        // With the portal back, the retry loads the configuration, registers the device and
        // reaches the intro.
        assertShows(host.command("tap Reload configuration"), INTRO);
    }
}
