/*
 * Wraps the inherited standardAuth flow for callers that report results through a listener,
 * passing the listener's amazonAuthFinishedWithResponse method as the completion callback.
 */
package com.veldevan.login.utils;

import android.content.Context;

import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.aftermarket.models.AmazonAuthListener;
import com.veldevan.aftermarket.utils.LoginHelperCore;

public class LoginHelper extends LoginHelperCore {

    private static final String TAG = LoginHelper.class.getSimpleName();

    /**
     * Defaults skipTermsOfUse to false.
     */
    public static ServiceResponse amazonAuth(String username, String password, Context context, AmazonAuthListener callback) {
        return amazonAuth(username, password, context, callback, false);
    }
    public static ServiceResponse amazonAuth(String username, String password, Context context, AmazonAuthListener callback, boolean skipTermsOfUse) {
        standardAuth(username,password,context,skipTermsOfUse,callback::amazonAuthFinishedWithResponse);
        // The outcome reaches the caller only through the callback; this return value is always
        // null.
        return null;
    }


}
