/*
 * Calls ValidationUtil's static e-mail and phone checks under Robolectric with a plain
 * Application, using one valid input and several invalid ones, null included.
 */
package com.veldevan.aftermarket.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The e-mail and phone checks that registration and the profile forms rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ValidationUtilTest {
    @Test
    public void emailMustMatchWhole() {
        assertTrue(ValidationUtil.isValidEmail("anna@example.com"));
        // "anna@" starts like an address but has no domain, so it passes only if a partial match
        // were accepted.
        assertFalse(ValidationUtil.isValidEmail("anna@"));
        assertFalse(ValidationUtil.isValidEmail(""));
        // Null gives false rather than an exception.
        assertFalse(ValidationUtil.isValidEmail(null));
    }

    @Test
    public void phoneMustMatchWhole() {
        // A leading plus and spaces between digit groups are accepted.
        assertTrue(ValidationUtil.isValidPhone("+46 70 123 45 67"));
        assertFalse(ValidationUtil.isValidPhone("call me"));
        assertFalse(ValidationUtil.isValidPhone(null));
    }
}
