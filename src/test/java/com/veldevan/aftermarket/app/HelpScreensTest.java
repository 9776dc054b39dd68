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

/** The help screens of the sliding menu: the demo, and partner contacts' assistance session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HelpScreensTest extends PortalTest {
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
        assertTrue(demo, demo.startsWith("== " + DemoActivity.class.getName()) && demo.contains("#skip_button \"Skip\""));
        assertTrue(host.command("tap skip_button").startsWith("== " + MainActivity.class.getName()));
    }

    @Test
    public void supportOpensTheAssistanceSessionPageServedByThePortal() throws Exception {
        AppHost host = signedIn();
        host.command("tap Partner contacts");
        String page = host.command("tap iv_support_phone");
        assertTrue(page, page.startsWith("== " + ACAWebViewActivity.class.getName()));
    }
}
