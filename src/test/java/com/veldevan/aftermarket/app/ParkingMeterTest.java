package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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

/** The parking meter from the menu: a duration and a reminder, the time left, the reminder, stop; a meter that runs out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ParkingMeterTest extends PortalTest {
    private static final Pattern TIMER = Pattern.compile("#timer_text \"([\\d:]+)\"");

    /** Taps above the minute wheel's middle n times: one minute less each. */
    private static String minutesLess(AppHost host, int n) throws Exception {
        String screen = "";
        for (int i = 0; i < n; i++) screen = host.command("touch minute_picker 0.5 0.1");
        return screen;
    }

    private static String timer(String screen) {
        Matcher m = TIMER.matcher(screen);
        assertTrue(screen, m.find());
        return m.group(1);
    }

    @Test
    public void meterCountsDownRemindsStopsAndShowsTheTimeSinceItRanOut() throws Exception {
        AppHost host = signedInAsAnna();
        host.command("menu");
        host.command("tap Parking meter");
        host.command("tap 15 min");
        // 0 h 7 min: a reminder as long as the duration or longer goes, and the one chosen falls back to off
        String screen = minutesLess(host, 23);
        assertTrue(screen, screen.contains("[x] #segmented_1 \"Off\"") && screen.contains("5 min") && !screen.contains("15 min"));
        host.command("tap 5 min");
        screen = host.command("tap button_timer");
        assertTrue(screen, screen.contains("\"Parking time left\"") && screen.contains("[x] #button_timer \"Stop\""));
        assertTrue(screen, timer(screen).compareTo("07:00") < 0 && timer(screen).compareTo("05:00") > 0);

        host.command("back");  // the reminder comes 5 min before the end, while another screen is open
        String printed = "";
        for (int i = 0; i < 120 && !printed.contains("-- notification 2:"); i++) printed = printed(host, "wait 2000");
        assertTrue(printed, printed.contains("-- notification 2: Aftermarket | Parking time left: 5 min"));
        screen = host.command("push open 2");
        assertTrue(screen, screen.contains("== " + ParkingMeterActivity.class.getName()) && screen.contains("\"Parking time left\""));
        assertTrue(screen, timer(screen).compareTo("05:00") < 0);
        screen = host.command("tap button_timer");
        assertTrue(screen, screen.contains("[ ] #button_timer \"Start\"") && !screen.contains("Parking time left"));

        // no duration: the meter runs out at once and counts the time since
        screen = minutesLess(host, 7);
        assertTrue(screen, screen.contains("[x] #segmented_1 \"Off\"") && !screen.contains("5 min"));
        screen = host.command("tap button_timer");
        assertTrue(screen, screen.contains("\"Parking time expired\"") && screen.contains("[x] #button_timer \"Stop\""));
        String since = timer(screen);
        assertNotEquals(since, timer(host.command("wait 2000")));
        screen = host.command("tap button_timer");
        assertFalse(screen, screen.contains("Parking time expired"));
        assertTrue(screen, screen.contains("[ ] #button_timer \"Start\""));
    }
}
