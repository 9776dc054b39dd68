/*
 * Signs in as the seeded user and lets another program bind the app's CC framework service through
 * AppHost's "bind cc" command. Each message's replies are captured as printed "-- reply" lines.
 * The checks cover both successful results and errors that carry the portal's message.
 */
package com.veldevan.portalapiclient.interaction;

import static org.junit.Assert.assertTrue;

import com.veldevan.host.AppHost;
import com.veldevan.host.PortalTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** Another program binds the app's portal service: each call answered with its result or the portal's error. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FrameworkServicesTest extends PortalTest {
    @Test
    public void portalCallsAreAnsweredWithResultsOrErrors() throws Exception {
        AppHost host = signedInAsAnna();
        // In each command, obj, arg1 and arg2 fill the message's fields, and any other pair, such
        // as MSG_BEACON_OBJECT_KEY=Tennis, goes into its data as a string. The JSON given as obj
        // stays whole because a value only ends where whitespace is followed by a new KEY= or at
        // the end.
        String replies = printed(host, "bind cc 28 obj=Swimming", "bind cc 22",
                "bind cc 23 obj=f7826da6-4fa2-4e98-8024-bc5b71e0893e arg1=100 arg2=7 MSG_BEACON_OBJECT_KEY=Tennis",
                "bind cc 25 arg1=1001",
                "bind cc 11 obj={\"SubscriptionId\":1001,\"StartTime\":\"2020-01-02T08:00:00+01:00\",\"EndTime\":\"2020-01-02T08:30:00+01:00\"}");
        // The reply to 22 prints its obj as a list, opening with "[", whose last entry is
        // "Swimming", the name sent with 28.
        assertTrue(replies, replies.contains("-- reply 28: arg1=1") && replies.contains("-- reply 22: arg1=1 arg2=0 obj=[") && replies.contains("\"Swimming\"]"));
        // errors come back with the portal's message: an unknown activity, a vehicle without a recording beacon
        assertTrue(replies, replies.contains("-- reply 23: arg1=0") && replies.contains("MSG_ERROR_MESSAGE=The activity was not found."));
        assertTrue(replies, replies.contains("-- reply 25: arg1=0") && replies.contains("MSG_ERROR_MESSAGE=The vehicle has no recording beacon."));
        // The reply to 11 echoes the start time with milliseconds added, ".000" before the offset.
        assertTrue(replies, replies.contains("-- reply 11: arg1=1") && replies.contains("\"StartTime\":\"2020-01-02T08:00:00.000+01:00\""));
    }
}
