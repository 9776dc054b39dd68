package com.veldevan.host;

import com.veldevan.aftermarket.app.MyApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/** A test class that talks to the stub portal server, started for it and pointed at by the app. */
public abstract class PortalTest {
    @BeforeClass
    public static void startPortal() throws Exception {
        AppHost.startPortal();
    }

    /** The app from its launcher, with this seeded user signed in and past the intro (no earlier test's session: clients are singletons). */
    protected static AppHost signedIn(String user, String password) throws Exception {
        MyApplication.getInstance().logOut();
        AppHost host = new AppHost();
        host.start(null);
        host.command("type username_editText " + user);
        host.command("type password_editText " + password);
        String screen = host.command("tap login_button");
        for (int i = 0; i < 30 && screen.contains("Login2Activity"); i++) screen = host.command("wait 1000");  // a busy machine signs in slowly
        for (String line : new String[] {"tap Next", "tap Grant permissions", "tap Grant permissions", "tap Done"}) host.command(line);
        return host;
    }

    protected static AppHost signedInAsAnna() throws Exception {
        return signedIn("anna", "Drive2024!");
    }

    /** Each test starts signed out: the app's portal client is a singleton that outlives a test's application. */
    @Before
    public void signOut() {
        MyApplication.getInstance().logOut();
    }

    /** Stops the server running now (a test may have restarted it). */
    @AfterClass
    public static void stopPortal() {
        AppHost.stopPortal();
    }

    /** The screen shows this text (the screen is the failure's message). */
    protected static void assertShows(String screen, String text) {
        org.junit.Assert.assertTrue(screen, screen.contains(text));
    }

    /** What the host prints while it runs the commands (the "-- " lines: replies, broadcasts, notifications), then the last screen. */
    protected static String printed(AppHost host, String... lines) throws Exception {
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(buffer, true));
        try {
            String screen = "";
            for (String line : lines) screen = host.command(line);
            return buffer + screen;
        } finally {
            System.setOut(out);
        }
    }

}
