/*
 * Walks every item on the Settings screen in one test, because each step starts from the screen
 * the previous step left. Output from intents and choosers is read through printed, and screen
 * dumps are checked by their leading activity line. The unit ID captured from the screen is later
 * expected in the mail chooser's text. The test ends by logging out, starting a new AppHost with
 * no session, and signing in as a second user whose distance unit is miles. This shows the unit
 * setting belongs to the user, not to the device.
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

/** The Settings screen (menu "Settings"): each item of config.json's ScreenSettings layout does its job. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsTest extends PortalTest {
    /**
     * A screen dump starts with this header when Settings is the top activity, so startsWith
     * checks that the screen did not change.
     */
    private static final String SETTINGS = "== com.veldevan.aftermarket.app.SettingsActivity";

    @Test
    public void eachSettingsItemDoesItsJobAndLogoutEndsTheSessionAndTheNextUsersUnitIsShown() throws Exception {
        AppHost host = signedInAsAnna();
        host.command("menu");
        String settings = host.command("tap Settings");
        // The first user's settings show kilometres and a time zone whose summary starts with "GMT
        // ".
        assertTrue(settings, settings.startsWith(SETTINGS) && settings.contains("\"Kilometres\"") && settings.contains("#summary \"GMT "));
        // \s+ spans the gap between the title row and its summary row. The group takes word
        // characters and hyphens, which is the form the unit ID is expected to have.
        Matcher unitId = Pattern.compile("#title \"Unit ID\"\\s+text #summary \"([\\w-]+)\"").matcher(settings);
        assertTrue(settings, unitId.find());

        String mail = printed(host, "tap Unit ID");
        assertTrue(mail, mail.contains("-- chooser: android.intent.action.SEND message/rfc822 text=Unit ID:" + unitId.group(1)));
        String logs = printed(host, "tap Send log");
        // (?s) lets .* cross line breaks. The pattern needs a zip attachment holding a log text
        // file whose size is at least 1 byte, written as [1-9]\d*, so an empty log fails.
        assertTrue(logs, logs.matches("(?s).*-- chooser: \\S+ message/rfc822 to=support@heritage.example subject=Heritage app logs "
                + "attachment=content://com.veldevan.heritage.fileprovider/logs/SCPLog_[\\d-]+\\.zip \\[log_[\\d-]+\\.txt [1-9]\\d* bytes].*"));

        host.command("tap Support");
        String cancelled = printed(host, "tap Cancel");
        // Cancelling the support dialog must leave Settings open and produce no tel: intent.
        assertTrue(cancelled, cancelled.startsWith(SETTINGS) && !cancelled.contains("tel:"));
        host.command("tap Support");
        assertTrue(printed(host, "tap Call").contains("act=android.intent.action.CALL dat=tel:xxxxxxxxxxxx } tel:+15555550100"));
        assertTrue(printed(host, "tap Support website").contains("act=android.intent.action.VIEW dat=https://support.heritage.example/... }"));
        assertTrue(printed(host, "tap Imprint").contains("} https://legal.example"));

        // Four taps on Version must leave Settings open. The fifth tap, below, is the one that
        // leaves it.
        String fourTaps = printed(host, "tap Version", "tap Version", "tap Version", "tap Version");
        assertTrue(fourTaps, fourTaps.startsWith(SETTINGS));
        assertTrue(host.command("tap Version").startsWith("== com.veldevan.aftermarket.app.MainActivity"));  // SmartDriveHelper's configurable screen
        host.command("back");
        assertTrue(host.command("tap Speech").startsWith("== com.veldevan.aftermarket.app.voice_control.VoiceControlActivity"));
        host.command("back");
        assertTrue(host.command("tap Change password").startsWith("== com.veldevan.aftermarket.app.ChangePasswordActivity"));
        host.command("back");

        // Logout asks for confirmation: Cancel keeps the user on Settings, and Yes ends the
        // session and shows the sign-in screen.
        host.command("tap Logout");
        assertTrue(host.command("tap Cancel").startsWith(SETTINGS));
        host.command("tap Logout");
        assertTrue(host.command("tap Yes").startsWith("== com.veldevan.aftermarket.app.login2.Login2Activity"));

        AppHost again = new AppHost();  // the app started again: no session left
        String start = again.start(null);
        assertTrue(start, start.startsWith("== com.veldevan.aftermarket.app.login2.Login2Activity"));
        again.command("type username_editText ben");
        again.command("type password_editText Roads&Miles9");
        String screen = again.command("tap login_button");
        // Polls for up to 30 one-second waits until a distance in miles appears, because the
        // dashboard loads after sign-in.
        for (int i = 0; i < 30 && !screen.contains(" mi\""); i++) screen = again.command("wait 1000");
        // Miles without any km means the second user's unit is applied, not the one left by the
        // previous user.
        assertTrue(screen, screen.contains(" mi\"") && !screen.contains(" km\""));  // the dashboard (the device has seen the intro)
        again.command("menu");
        settings = again.command("tap Settings");
        assertTrue(settings, settings.contains("\"Miles\""));
    }
}
