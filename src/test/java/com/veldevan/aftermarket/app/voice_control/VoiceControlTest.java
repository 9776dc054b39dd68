package com.veldevan.aftermarket.app.voice_control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.VoiceRecognitionActivity;
import com.veldevan.host.AppHost;
import com.veldevan.host.HostMicrophone;
import com.veldevan.host.HostSpeech;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Settings' voice control: the voice messages of a group (played, rewritten, recorded, deleted) and the yes/no test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {HostSpeech.class, HostMicrophone.class})
public class VoiceControlTest extends PortalTest {

    /** Signed in as anna, on the voice control screen that Settings' "Speech" opens. */
    private static AppHost voiceControl() throws Exception {
        AppHost host = signedInAsAnna();
        host.command("menu");
        host.command("tap Settings");
        String screen = host.command("tap Speech");
        assertTrue(screen, screen.startsWith("== " + VoiceControlActivity.class.getName()));
        // config.json's groups: feedback and daily quotes on, no SmartDrive or beacons; ScreenLocation2 gives find my car
        assertTrue(screen, screen.contains("\"Greetings\"") && screen.contains("\"Driving feedback\"")
                && screen.contains("\"Find my car\"") && screen.contains("\"Daily quotes\"") && !screen.contains("\"Trip detection\""));
        return host;
    }

    @Test
    public void greetingIsPlayedRewrittenRecordedAndDeletedAndKept() throws Exception {
        AppHost host = voiceControl();
        assertTrue(host.command("tap Greetings").contains("#voice_message_text \"Good morning!\""));
        assertTrue(printed(host, "tap voice_message_play").contains("-- spoken: Good morning!"));

        host.command("tap Good morning!");
        host.command("type enter_text_view Morning, Anna!");
        assertTrue(host.command("tap done_button").contains("#voice_message_text \"Morning, Anna!\""));
        assertTrue(printed(host, "tap voice_message_play").contains("-- spoken: Morning, Anna!"));

        // a recording stops itself at its one-minute limit (the host's frames run the dialog's minute through)
        host.command("tap voice_message_rec");
        for (int i = 0; i < 60 && !"Maximum message length reached.".equals(ShadowToast.getTextOfLatestToast()); i++) host.command("wait 1000");
        assertFalse(host.command("show").contains("#stop_button"));
        String out = printed(host, "tap voice_message_play");  // the recording plays, not the text
        assertTrue(out, out.contains("-- playing: GOOD_MORNING.3gp, 60000 ms recorded") && !out.contains("-- spoken"));

        // left and opened again: the text and the recording are kept
        host.command("back");
        assertTrue(host.command("tap Greetings").contains("\"Morning, Anna!\""));
        assertTrue(host.command("tap voice_message_rec").contains("\"Delete this item?\""));
        host.command("tap Cancel");
        host.command("tap voice_message_rec");
        host.command("tap Yes");
        assertTrue(printed(host, "tap voice_message_play").contains("-- spoken: Morning, Anna!"));

        // an empty text is no text: the default comes back
        host.command("tap Morning, Anna!");
        host.command("tap clear_text_button");
        assertTrue(host.command("tap done_button").contains("#voice_message_text \"Good morning!\""));
    }

    @Test
    public void voiceRecognitionAnswersWhatItHeard() throws Exception {
        AppHost host = voiceControl();
        assertTrue(host.command("tap Voice recognition").startsWith("== " + VoiceRecognitionActivity.class.getName()));
        String[][] answers = {{"yes", "You said yes"}, {"no", "You said no"}, {"maybe", "I didn't understand"}};
        for (String[] a : answers) {
            assertTrue(printed(host, "tap start_button").contains("-- spoken: Say yes - or no - after beep"));
            String out = printed(host, "say " + a[0]);
            assertTrue(out, out.contains("-- spoken: " + a[1]));
        }
    }
}
