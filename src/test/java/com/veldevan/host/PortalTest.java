package com.veldevan.host;

import com.veldevan.stub.portal.PortalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class that talks to the stub portal server, started for it and pointed at by the app. */
public abstract class PortalTest {
    private static PortalServer server;

    @BeforeClass
    public static void startPortal() throws Exception {
        server = AppHost.startPortal();
    }

    @AfterClass
    public static void stopPortal() {
        server.stop();
    }
}
