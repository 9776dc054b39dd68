/*
 * Drives PortalApiClient's password reset and Heritage registration against the stub portal and
 * waits on the main looper for each callback. Each test starts logged out, with whatever the
 * logout posted already run. The registration test then checks that a new user ends up signed in
 * with a selected vehicle.
 */
package com.veldevan.portalapiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.host.PortalTest;
import com.veldevan.portalapiclient.models.InsuredVehicle;
import com.veldevan.portalapiclient.models.post_body.RegistrationBody;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Password reset and Heritage registration as the Heritage fragments call them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortalApiClientAccountTest extends PortalTest {
    @Before
    public void signedOut() {
        MyApplication.getInstance().logOut();
        // Runs the tasks that logOut posted to the main looper, so the previous session is fully
        // gone before the test calls the client.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 400 times with 25 ms sleeps, about 10 s in all, and returns null if no response
     * arrived. Each round idles the main looper so that anything posted to it, such as the
     * callback, can run.
     */
    private static ServiceResponse<?> await(Consumer<ServiceCallback> call) throws Exception {
        ServiceResponse<?>[] result = new ServiceResponse<?>[1];
        call.accept(response -> result[0] = (ServiceResponse<?>) response);
        for (int i = 0; i < 400 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result[0];
    }

    /**
     * Each registration uses the same password with the terms accepted, so only the user name
     * decides the outcome.
     */
    private static ServiceResponse<?> register(String username) throws Exception {
        RegistrationBody body = new RegistrationBody();
        body.username = username;
        body.password = "Trial2024!";
        body.termsAndConditions = true;
        return await(cb -> PortalApiClient.getInstance().heritageRegistration(body, cb));
    }

    @Test
    public void passwordResetNamesAnUnknownUserAndWorksForAKnownOne() throws Exception {
        ServiceResponse<?> unknown = await(cb -> PortalApiClient.getInstance().resetPassword("nobody", cb));
        assertFalse(unknown.isSuccessful());
        assertEquals("User not found!", unknown.getErrorMessage());
        assertTrue(await(cb -> PortalApiClient.getInstance().resetPassword("anna", cb)).isSuccessful());
    }

    @Test
    public void heritageRegistrationRefusesATakenNameAndSignsANewUserInWithAVehicle() throws Exception {
        // "anna" is a seeded user, so registering that name must be refused with the portal's
        // message.
        ServiceResponse<?> taken = register("anna");
        assertEquals("The user name is already taken.", taken.getErrorMessage());
        // A refused registration must not sign anyone in.
        assertFalse(PortalApiClient.getInstance().isUserLoggedIn());
        ServiceResponse<?> fresh = register("carl");
        assertTrue(fresh.getErrorMessage(), fresh.isSuccessful());
        PortalApiClient client = PortalApiClient.getInstance();
        assertEquals("carl", client.getUsername());
        assertTrue(client.isUserLoggedIn());
        InsuredVehicle vehicle = client.getSelectedVehicle();
        // The client's selected vehicle id is kept as a string, so it is compared with the
        // vehicle's numeric policy unit id converted to text.
        assertEquals(PortalApiClient.getSelectedVehicleId(), String.valueOf(vehicle.getPolicyVehicleUnitId()));
        assertTrue(client.getInsuredVehiclesList().contains(vehicle));
    }
}
