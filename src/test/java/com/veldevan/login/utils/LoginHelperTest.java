package com.veldevan.login.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.dal.InsuredVehicleTable;
import com.veldevan.host.PortalTest;
import com.veldevan.portalapiclient.ServiceError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Sign-in through the app's LoginHelper against the stub portal server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginHelperTest extends PortalTest {
    @Before
    public void signedOut() {
        MyApplication.getInstance().logOut();
    }

    private static ServiceResponse signIn(String name, String password) {
        ServiceResponse[] result = new ServiceResponse[1];
        LoginHelper.standardAuth(name, password, MyApplication.getInstance(), response -> result[0] = response);
        return result[0];
    }

    @Test
    public void seededUserGetsInWithUserAndVehiclesStored() throws InterruptedException {
        ServiceResponse response = signIn("anna", "Drive2024!");
        assertTrue(response.isSuccess());
        MyApplication app = MyApplication.getInstance();
        assertTrue(app.isLoggedIn());
        assertEquals(1, app.getAppUserId());
        assertEquals(1001, app.getInsuredVehicleId());
        InsuredVehicleTable table = new InsuredVehicleTable(app);
        // the vehicles are written in the background
        for (int i = 0; i < 50 && table.getAll().length == 0; i++) Thread.sleep(100);
        assertEquals(3, table.getAll().length);  // anna sees 1001, 1002 and 1090 in the seed
        table.dispose();
    }

    @Test
    public void wrongPasswordIsRefused() {
        ServiceResponse response = signIn("anna", "not-her-password");
        assertEquals(ServiceError.AUTHENTICATION_ERROR, response.error);
        assertFalse(MyApplication.getInstance().isLoggedIn());
    }
}
