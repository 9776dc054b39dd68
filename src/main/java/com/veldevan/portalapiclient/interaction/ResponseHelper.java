/*
 * Builds and sends the reply Message for each CCFrameworkService request. arg1 carries the success
 * flag, arg2 the cache flag, and replyTo is set to the target Messenger itself. A failed response
 * puts two error strings in the data Bundle. A successful one puts the result in obj, converted by
 * Gson to a JSON array or a JSON object, or leaves obj empty in the void variant. A
 * RemoteException during send is printed and swallowed, so the caller never learns that delivery
 * failed.
 */
package com.veldevan.portalapiclient.interaction;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.veldevan.common.SharedConstants;
import com.veldevan.portalapiclient.ServiceError;
import com.veldevan.portalapiclient.ServiceResponse;

class ResponseHelper {

    static void sendJsonArrayResponse(int what, Context context, Messenger messenger, ServiceResponse serviceResponse){
        // arg1 is RESPONSE_IS_SUCCESSFUL or 0, and arg2 is RESPONSE_IS_FROM_CACHE or 0, so the
        // client can test each flag on its own.
        Message msg = Message.obtain(null, what, serviceResponse.isSuccessful() ? SharedConstants.RESPONSE_IS_SUCCESSFUL : 0, serviceResponse.isResponseFromCache() ? SharedConstants.RESPONSE_IS_FROM_CACHE : 0, 0);
        msg.replyTo = messenger;

        if (!serviceResponse.isSuccessful()) {
            msg.setData(getErrorBundle(context, serviceResponse));

        } else {
            // getAsJsonArray throws IllegalStateException if the result does not serialize to a
            // JSON array, for example when it is a single object or null.
            msg.obj = new Gson().toJsonTree(serviceResponse.getResult()).getAsJsonArray();
        }
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    static void sendJsonObjectResponse(int what, Context context, Messenger messenger, ServiceResponse serviceResponse){
        Message msg = Message.obtain(null, what, serviceResponse.isSuccessful() ? SharedConstants.RESPONSE_IS_SUCCESSFUL : 0, serviceResponse.isResponseFromCache() ? SharedConstants.RESPONSE_IS_FROM_CACHE : 0, 0);
        msg.replyTo = messenger;

        if (!serviceResponse.isSuccessful()) {
            msg.setData(getErrorBundle(context, serviceResponse));

        } else {
            // Same as the array case, except the result must serialize to a JSON object.
            msg.obj = new Gson().toJsonTree(serviceResponse.getResult()).getAsJsonObject();
        }
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    static void sendVoidResponse(int what, Context context, Messenger messenger, ServiceResponse serviceResponse){
        Message msg = Message.obtain(null, what, serviceResponse.isSuccessful() ? SharedConstants.RESPONSE_IS_SUCCESSFUL : 0, serviceResponse.isResponseFromCache() ? SharedConstants.RESPONSE_IS_FROM_CACHE : 0, 0);
        msg.replyTo = messenger;

        if (!serviceResponse.isSuccessful()) {
            msg.setData(getErrorBundle(context, serviceResponse));
        }

        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static Bundle getErrorBundle(Context context, ServiceResponse serviceResponse){
        Bundle bundle = new Bundle();
        bundle.putString("MSG_ERROR_MESSAGE", serviceResponse.getErrorMessage());
        // The error code is mapped to a string resource id and resolved through the context. The
        // server's own message travels beside it under a separate key.
        bundle.putString("MSG_ERROR_MESSAGE_FROM_CODE", context.getString(ServiceError.getErrorMessage(serviceResponse.getErrorCode())));
        return bundle;
    }
}
