/*
 * Drives the app through AppHost text commands such as menu, tap and type, and checks the screen
 * dumps they return. In a dump, "== " followed by a class name marks the activity in front, and
 * quoted text marks text shown on screen. One test takes the change-password screen through each
 * refusal before a valid change. The other registers on Login2, first with a taken ID number and
 * then with a new one. Both end by signing in with the new credentials and expecting the main
 * screen. signedIn, assertShows and printed are inherited from PortalTest.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.intro.IntroActivity;
import com.veldevan.aftermarket.app.login2.Login2Activity;
import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The account's own changes: the password from Settings, and a new user registered on the Login2 screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountTest extends PortalTest {
    /**
     * The dump prefix of MainActivity; a sign-in counts as complete when the dump shows it.
     */
    private static final String MAIN = "== " + MainActivity.class.getName();

    /** The screen checks the confirmation; the portal checks the old password and its policy; then the new one signs in. */
    @Test
    public void changePasswordFromSettingsThenSignInWithTheNewOne() throws Exception {
        AppHost host = signedIn("ben", "Roads&Miles9");
        host.command("menu");
        host.command("tap Settings");
        assertShows(host.command("tap Change password"), "== " + ChangePasswordActivity.class.getName());
        host.command("type current_EditText Roads&Miles9");
        host.command("type new_EditText Forest77!");
        // The confirmation differs from the new password by one digit, so the screen's own match
        // check refuses it.
        host.command("type new_again_EditText Forest78!");
        assertShows(host.command("tap button_save"), "\"The new passwords do not match.\"");
        host.command("tap OK");
        // Only the current password and the confirmation change. new_EditText keeps Forest77!, so
        // now the old password is the only thing wrong.
        host.command("type current_EditText Wrong2024!");
        host.command("type new_again_EditText Forest77!");
        assertShows(host.command("tap button_save"), "\"Incorrect password.\"");
        host.command("tap OK");
        host.command("type current_EditText Roads&Miles9");
        // Both entries match and the old password is right, but "forest" is six lowercase letters,
        // so the policy refusal is the only failure left.
        host.command("type new_EditText forest");
        host.command("type new_again_EditText forest");
        assertShows(host.command("tap button_save"), "\"The password is too short.\"");
        host.command("tap OK");
        host.command("type new_EditText Forest77!");
        host.command("type new_again_EditText Forest77!");
        // The success message is a toast, and it appears in the output of printed.
        assertShows(printed(host, "tap button_save"), "-- toast: Password changed.");
        // A fresh sign-in with the new password shows that the change reached the portal.
        assertShows(signedIn("ben", "Forest77!").command("show"), MAIN);
    }

    /** The ID number is the user name: a taken one is refused with the portal's message, a new one registers and signs in. */
    @Test
    public void heritageRegistrationOnLogin2ThenTheNewUserSignsIn() throws Exception {
        AppHost host = new AppHost();
        assertShows(host.start(null), "== " + Login2Activity.class.getName());
        host.command("tap register_button");
        // "anna" is already a user name, and the ID number becomes the user name. The code 082 and
        // the cell number together make up the phone.
        for (String field : new String[] {"firstName_editText Eva", "surname_editText Berg", "idNumber_editText anna", "email_editText eva@example.com",
                "password_editText Forest77!", "code_editText 082", "cellNumber_editText 5551234"}) host.command("type " + field);
        // Ticks the terms so that the user name is the only point left to refuse.
        host.command("tap terms_checkbox");
        assertShows(host.command("tap register_button"), "\"The user name is already taken.\"");
        host.command("tap OK");
        // Only the ID number changes; every other field keeps the value typed above.
        host.command("type idNumber_editText 9001015555");
        // A successful registration leaves Login2 for the intro screen.
        assertShows(host.command("tap register_button"), "== " + IntroActivity.class.getName());
        assertShows(signedIn("9001015555", "Forest77!").command("show"), MAIN);
    }
}
