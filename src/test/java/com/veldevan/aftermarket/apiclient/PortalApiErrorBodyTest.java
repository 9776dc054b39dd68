/*
 * Checks that when the portal refuses a password request, PortalApi's response carries
 * UNKNOWN_SERVICE_ERROR as the error and the server's own text in errorString. The tests run under
 * Robolectric against the portal that PortalTest provides, with Conscrypt turned off. The
 * assertions read the result arrays right after each call returns, so the callbacks must already
 * have run by then.
 */
package com.veldevan.aftermarket.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.host.PortalTest;
import com.veldevan.login.utils.LoginHelper;
import com.veldevan.portalapiclient.ServiceError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The portal's error texts reach ForgotPassword and ChangePassword through PortalApi. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortalApiErrorBodyTest extends PortalTest {
    @Test
    public void passwordResetOfAnUnknownUserCarriesTheServersText() {
        // The array gives the lambdas a slot to store each response in, because a lambda cannot
        // assign a local variable.
        ServiceResponse[] result = new ServiceResponse[2];
        new PortalApi().resetPassword("nobody", response -> result[0] = response);
        // A known address is the control case: the same call succeeds for it, so the failure for
        // "nobody" comes from the unknown user.
        new PortalApi().resetPassword("anna@example.com", response -> result[1] = response);
        assertEquals(ServiceError.UNKNOWN_SERVICE_ERROR, result[0].error);
        assertEquals("User not found!", result[0].errorString);
        assertTrue(result[1].isSuccess());
    }

    @Test
    public void tooShortNewPasswordGivesThePolicyText() throws Exception {
        // Signs in first because the password change acts on the signed-in account. The callback
        // asserts that these seeded credentials are accepted.
        LoginHelper.standardAuth("anna", "Drive2024!", MyApplication.getInstance(), response -> assertTrue(response.isSuccess()));
        JSONObject passwords = new JSONObject().put("OldPassword", "Drive2024!")
                .put("NewPassword", "Ab1!").put("ConfirmPassword", "Ab1!");
        ServiceResponse[] result = new ServiceResponse[1];
        new PortalApi().changePassword(passwords, response -> result[0] = response);
        assertEquals(ServiceError.UNKNOWN_SERVICE_ERROR, result[0].error);
        assertEquals("The New password must be at least 8 characters long.", result[0].errorString);
    }
}
