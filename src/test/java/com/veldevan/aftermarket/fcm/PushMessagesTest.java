/*
 * Drives a signed-in AppHost session with "push" commands: a new token, data messages, then
 * opening a notification by id. It checks the printed broadcasts, the posted notification, the
 * opened screen and the outgoing view intent.
 */
package com.veldevan.aftermarket.fcm;

import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** Firebase's token and data messages reach the signed-in app: the portal gets the token, the notification opens its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushMessagesTest extends PortalTest {
    @Test
    public void tokenIsRegisteredAndEachNotificationOpensItsOwnScreen() throws Exception {
        AppHost host = signedInAsAnna();
        // Handing the app token "tok-1" must end in the registration-complete broadcast.
        assertTrue(printed(host, "push token tok-1").contains("-- broadcast com.Scope.Driver.REGISTRATION_COMPLETE"));
        // Two messages arrive in one call, and only the second, id 8, is checked, so any mixing
        // with the first would show.
        String shown = printed(host, "push message title=News body=Meet at the depot type=GroupMessage id=7",
                "push message title=Trial over body=Your trial has ended type=TrialFinished id=8");
        assertTrue(shown, shown.contains("-- notification 8: Trial over | Your trial has ended")
                && shown.contains("PUSH_FOREGROUND_BROADCAST_KEY=8"));
        // the later notification keeps its own type: TrialFinished opens the trial summary
        String opened = host.command("push open 8");
        assertTrue(opened, opened.startsWith("== com.veldevan.aftermarket.app.heritage.HeritageTrialSummaryActivity"));
        // A message with a url opens as ACTION_VIEW of that address. The check matches only the
        // printed data up to its host.
        String url = printed(host, "push message title=Offer body=See it type=Other id=9 url=https://example.com/offer", "push open 9");
        assertTrue(url, url.contains("act=android.intent.action.VIEW dat=https://example.com/"));
    }
}
