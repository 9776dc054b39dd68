/*
 * Validates email and phone text with Android's built-in Patterns. Null or empty input is always
 * invalid.
 */
package com.veldevan.aftermarket.utils;

import android.util.Patterns;

public abstract class ValidationUtil {
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            // The length check makes "" false before the pattern is tried.
            return target.length() != 0 && Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public final static boolean isValidPhone(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return target.length() != 0 && Patterns.PHONE.matcher(target).matches();
        }
    }
}
