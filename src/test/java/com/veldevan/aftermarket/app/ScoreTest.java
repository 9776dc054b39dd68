/*
 * Tests the score, driving feedback and partner screens through AppHost text commands. Each test
 * signs in, opens the menu, taps an item, and checks the dumped screen text. The monthly score
 * test works out the expected distance and exception count from the seeded trip table, keeping
 * only trips in the current Stockholm month. The feedback test captures standard output, because
 * the tapped link shows up there only as a logged intent. After each test the user is signed out,
 * so the shared client starts the next test signed out.
 */
package com.veldevan.aftermarket.app;

import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

/** The score jobs from the start: the month's score and its history tab, the driving feedback, and the partner screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScoreTest extends PortalTest {

    /**
     * Runs after every test, including failed ones, so a sign-in never carries into the next test.
     */
    @After
    public void signOut() {
        MyApplication.getInstance().logOut();
    }

    @Test
    public void scoreShowsTheMonthsDrivingAndItsHistoryTab() throws Exception {
        // The seeded family car's trips: days ago, km and exceptions; today's ends a minute ago at the latest, so it is
        // yesterday's only in its 26 minutes after midnight in Stockholm.
        ZoneId z = ZoneId.of("Europe/Stockholm");
        LocalDate today = LocalDate.now(z);
        // Only the first trip's day offset depends on the clock; the other four trips sit at fixed
        // offsets from today.
        int[] daysAgo = {LocalTime.now(z).isBefore(LocalTime.of(0, 27)) ? 1 : 0, 1, 1, 2, 5};
        double[] km = {18.4, 18.9, 6.1, 62.0, 7.2};
        int[] exceptions = {1, 2, 1, 1, 0};
        double monthKm = 0;
        int monthExceptions = 0;
        for (int i = 0; i < km.length; i++) {
            // Only trips in today's calendar month count. On the 1st, every trip one, two or five
            // days ago falls in the previous month, so only today's trip counts: 18.4 km and 1
            // exception. Later in the month all five count: 112.6 km and 5 exceptions.
            if (today.minusDays(daysAgo[i]).getMonth() == today.getMonth()) {
                monthKm += km[i];
                monthExceptions += exceptions[i];
            }
        }
        AppHost host = signedIn("anna", "Drive2024!");
        host.command("menu");
        String score = host.command("tap Score");
        // The distance is matched to one decimal followed by a space, so only the number's prefix
        // of the field is checked and the rest of the text is ignored.
        assertTrue(score, score.contains(String.format("#text_distance \"%.1f ", monthKm))
                && score.contains("#text_exceptions \"" + monthExceptions + "\"") && score.contains("#score_title \"This month\""));
        String history = host.command("tap segmented_2");
        // Selecting the History segment has to remove the month view's distance field, not just
        // mark the tab.
        assertTrue(history, history.contains("[x] #segmented_2 \"History\"") && !history.contains("#text_distance"));
    }

    @Test
    public void feedbackNamesTheYearsExceptionsAndOpensTheAdvicesLink() throws Exception {
        AppHost host = signedIn("anna", "Drive2024!");
        host.command("menu");
        host.command("tap Driving feedback");
        String year = host.command("tap 12 months");
        assertTrue(year, year.contains("Times over the speed limit: 1.") && year.contains("Harsh brakings: 2.")
                && year.contains("Harsh accelerations: 2.") && year.contains("#body \"Score 96 of 100.\""));
        // Standard output is swapped for an auto-flushing buffer only around the tap, and restored
        // in finally so that a throwing tap cannot leave later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            host.command("tap link");
        } finally {
            System.setOut(out);
        }
        // The link must produce a VIEW intent for the advice page; the check matches the logged
        // intent text.
        assertTrue(log.toString(), log.toString().contains("act=android.intent.action.VIEW dat=https://www.heritage.example/"));
    }

    @Test
    public void partnerScoreAndHistoryShowTheCashbackAndTheScorePage() throws Exception {
        AppHost host = signedIn("anna", "Drive2024!");
        host.command("menu");
        String history = host.command("tap Partner history");
        assertTrue(history, history.contains("#tv_cashback \"Cashback: ") && history.contains("#tv_cashback_report \"Cashback for "));
        host.command("menu");
        host.command("tap Partner score");
        String page = host.command("tap score_button");
        // A screen dump starts with "== " and the class of the activity on top, so startsWith
        // proves that the partner web page opened.
        assertTrue(page, page.startsWith("== " + com.veldevan.aftermarket.app.aca.ACAWebViewActivity.class.getName()));
    }
}
