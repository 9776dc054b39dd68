// Stand-in for the phone's microphone and audio recorder, a device this host lacks: a Robolectric shadow of
// android.media.MediaRecorder that writes its recording to the output file when it stops.
package com.veldevan.host;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's microphone, the host's device: it hears silence. A recording started and stopped is written to the
 * recorder's output file (an AMR stream of "no data" frames, one each 20 ms of the app's clock), and the phone's
 * media player knows that file's length, so it plays for as long as it was recorded (printed as
 * {@code -- playing: FILE, N ms recorded}). Give it to a test class with
 * {@code @Config(shadows = HostMicrophone.class)}.
 */
@Implements(MediaRecorder.class)
public class HostMicrophone extends ShadowMediaRecorder {
    private static MediaPlayer lastPlayer;
    @RealObject
    private MediaRecorder recorder;
    private long started;

    /** Records until stopped, or until its maximum duration, when it tells the app's info listener, as Android's does. */
    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
        if (getMaxDuration() > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (getState() == STATE_RECORDING && getInfoListener() != null) {
                    getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
                }
            }, getMaxDuration());
        }
    }

    @Implementation
    @Override
    protected void stop() {
        boolean recording = getState() == STATE_RECORDING;
        super.stop();
        if (!recording || getOutputPath() == null) return;
        int millis = (int) Math.min(SystemClock.uptimeMillis() - started, getMaxDuration() > 0 ? getMaxDuration() : Long.MAX_VALUE);
        byte[] amr = new byte[6 + millis / 20];
        System.arraycopy("#!AMR\n".getBytes(), 0, amr, 0, 6);
        java.util.Arrays.fill(amr, 6, amr.length, (byte) 0x7C);  // frame type 15: no data
        try {
            Files.write(Path.of(getOutputPath()), amr);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
        String name = Path.of(getOutputPath()).getFileName().toString();
        info.scheduleEventAtOffset(1, (player, shadow) -> {
            if (player != lastPlayer) System.out.println("-- playing: " + name + ", " + millis + " ms recorded");  // once a start
            lastPlayer = player;
        });
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getOutputPath()), info);
    }
}
