/*
 * Tells whether a permission request was granted in full, from its array of grant results.
 */
package com.veldevan.aftermarket.utils;

import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as a refusal, not as everything granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
