/*
 * Walks the help entries of the sliding menu for a signed-in user, checking the screen or the
 * Intent each tap produces. It covers the demo, the partner contacts with their dial, mail, web
 * and terms links, the support session page, the installation guides and the emergency screens.
 * Each test starts from signedIn(), which leaves the menu open. Output captured with printed holds
 * the Intent lines (act=, tel:, chooser) that would go to another app.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.aca.ACAWebViewActivity;
import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import android.webkit.WebView;

/** The help screens of the sliding menu: the demo, partner contacts with the assistance session, the emergency screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HelpScreensTest extends PortalTest {
    /**
     * Starts the app with the intro turned off, so the first screen is the login form, then signs
     * in as anna and opens the menu. Each test's first tap then picks a menu entry.
     */
    private static AppHost signedIn() throws Exception {
        AppHost host = new AppHost();
        host.start(null, "intro.enabled=false");
        host.command("type username_editText anna");
        host.command("type password_editText Drive2024!");
        host.command("tap login_button");
        host.command("menu");
        return host;
    }

    @Test
    public void demoShowsItsPagesUntilSkipped() throws Exception {
        AppHost host = signedIn();
        String demo = host.command("tap Demo");
        // The dump is passed as the message, so a failed check shows the screen it saw.
        assertTrue(demo, demo.startsWith("== " + DemoActivity.class.getName()) && demo.contains("#skip_button \"Skip\""));
        assertTrue(host.command("tap skip_button").startsWith("== " + MainActivity.class.getName()));
    }

    @Test
    public void supportOpensTheAssistanceSessionPageWhoseDoneClosesItAndDialsSupportWithoutThePortal() throws Exception {
        AppHost host = signedIn();
        host.command("tap Partner contacts");
        String page = host.command("tap iv_support_phone");
        // The support icon opens a web page for an assistance session, and its URL contains
        // /v1/assistance/.
        assertTrue(page, page.startsWith("== " + ACAWebViewActivity.class.getName()) && page.contains("/v1/assistance/"));
        // A UUID with a leading space leaves the page open; only the plain value 'GUID' closes it
        // and returns to MainActivity.
        assertTrue(host.command("js Android.SetUUID(' test')").startsWith("== " + ACAWebViewActivity.class.getName()));
        assertTrue(host.command("js Android.SetUUID('GUID')").startsWith("== " + MainActivity.class.getName()));
        // With the portal off, the same tap dials the support number instead of opening a session.
        // "portal on" is sent before the check so later steps have the portal again.
        host.command("portal off");
        String dialed = printed(host, "tap iv_support_phone");
        host.command("portal on");
        assertTrue(dialed, dialed.contains("act=android.intent.action.DIAL") && dialed.contains("tel:+331 00 00 00 01"));
    }

    @Test
    public void partnerContactsDialMailShowTheTermsAndTheInstallationGuidesOpenInTheWebView() throws Exception {
        AppHost host = signedIn();
        host.command("tap Partner contacts");
        String dialed = printed(host, "tap tv_accident_phone");
        assertTrue(dialed, dialed.contains("act=android.intent.action.DIAL") && dialed.contains("tel:+339 00 00 00 02"));
        String mail = printed(host, "tap tv_advisor_email");
        // The mail goes through a SENDTO chooser, addressed to the contact with the managers in
        // copy.
        assertTrue(mail, mail.contains("-- chooser: android.intent.action.SENDTO") && mail.contains("to=contact@insurer.example cc=Managers@insurer.example"));
        // The web link opens in the app's own web view; back returns to the partner contacts.
        assertTrue(host.command("tap tv_accident_web").contains("web #webview \"https://www.insurer.example/espace-personnel/"));
        host.command("back");
        assertTrue(host.command("tap tv_legal").contains("#title_textView \"Terms of use\""));
        // "Got it" closes the terms and returns to MainActivity, so the menu has to be opened
        // again.
        assertTrue(host.command("tap Got it").startsWith("== " + MainActivity.class.getName()));
        host.command("menu");
        host.command("tap Partner vehicle details");
        host.command("tap tv_install");
        // Each guide opens its own PDF; back returns to the guide list before the second guide is
        // opened.
        assertTrue(host.command("tap tv_on_battery").contains("Partner_installation_batterie.pdf"));
        host.command("back");
        assertTrue(host.command("tap tv_on_socket").contains("Partner_installation_OBD.pdf"));
    }

    @Test
    public void emergencyCallCallsAndEmergencyAssistanceOpensItsLink() throws Exception {
        AppHost host = signedIn();
        assertTrue(host.command("tap Emergency call").contains("#emergency_call_text \"Emergency call\""));
        String called = printed(host, "tap emergency_call_layout");
        // Emergency call uses ACTION_CALL, which places the call at once, while the partner
        // numbers use ACTION_DIAL, which only opens the dialer.
        assertTrue(called, called.contains("act=android.intent.action.CALL") && called.contains("tel:00000000"));
        host.command("menu");
        host.command("tap Emergency assistance");
        String link = printed(host, "tap emergencyImage");
        assertTrue(link, link.contains("act=android.intent.action.VIEW") && link.contains("https://assistance.heritage.example/"));
    }
}
