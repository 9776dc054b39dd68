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
}
