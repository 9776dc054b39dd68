// Stand-in for the phone's text-to-speech engine, a device service this host lacks: a Robolectric shadow of
// android.speech.tts.TextToSpeech that is ready at once, speaks English and prints what it speaks.
package com.veldevan.host;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The phone's text-to-speech engine, the host's device service: a new TextToSpeech connects to it (its init listener
 * hears SUCCESS on the main looper), it has English voice data, and each text it speaks is printed as
 * {@code -- spoken: TEXT} (Robolectric's shadow then reports the utterance started and done). Give it to a test
 * class with {@code @Config(shadows = HostSpeech.class)}.
 */
@Implements(TextToSpeech.class)
public class HostSpeech extends ShadowTextToSpeech {

    @Implementation
    @Override
    protected int initTts() {
        addLanguageAvailability(Locale.ENGLISH);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getOnInitListener() != null) getOnInitListener().onInit(TextToSpeech.SUCCESS);
        });
        return TextToSpeech.SUCCESS;
    }

    @Implementation
    @Override
    protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
        if (!isShutdown()) System.out.println("-- spoken: " + text);
        return super.speak(text, queueMode, params, utteranceId);
    }
}
