package com.veldevan.aftermarket.apiclient;

import com.google.gson.JsonParseException;
import com.veldevan.aftermarket.utils.GsonHelper;
import com.veldevan.portalapiclient.ServiceError;

import java.io.InputStream;
import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of a request of the older client: the error (NO_ERROR on success), the answer's
 * text, the parsed result and, for a failed call, the raw error body.
 */
public class ServiceResponse {
    public ServiceError error;
    public Object result;
    public String errorString;
    public String json;
    public DateTime requestTime;
    public boolean fromCache;

    public ServiceResponse(ServiceError error, String json, InputStream stream, DateTime requestTime, boolean fromCache) {
        this(error, json, stream, requestTime, fromCache, null);
    }

    public ServiceResponse(ServiceError error, String json, InputStream stream, DateTime requestTime, boolean fromCache, String errorString) {
        this.error = error;
        this.json = json;
        this.requestTime = requestTime;
        this.fromCache = fromCache;
        this.errorString = errorString;
    }

    public ServiceResponse(ServiceError error, Object result, DateTime requestTime) {
        this.error = error;
        this.result = result;
        this.requestTime = requestTime;
    }

    /** Wraps an answer of the newer client. */
    public ServiceResponse(com.veldevan.portalapiclient.ServiceResponse<?> response) {
        this(response.getErrorCode(), response.getResult(), null);
        errorString = response.getErrorMessage();
    }

    public boolean isSuccess() {
        return error == ServiceError.NO_ERROR;
    }

    /** A string resource id. */
    public int getErrorMessage() {
        return ServiceError.getErrorMessage(error);
    }

    /**
     * GETs requestUrl (relative to the server) and hands the listener the answer parsed as type.
     */
    public static void getResponse(String requestUrl, ResponseMode mode, final Type type, final ResponseListener listener) {
        new RestClient().execute(requestUrl, mode, new ResponseListener() {
            @Override
            public void responseReceived(ServiceResponse response) {
                if (response.isSuccess()) {
                    response.parse(type);
                }
                if (listener != null) listener.responseReceived(response);
            }
        });
    }

    /**
     * Sets result from json. JSONObject stands for an OData answer: the result is its "value"
     * array (a JSONArray). A body that does not parse gives PARSE_ERROR.
     */
    void parse(Type type) {
        try {
            result = JSONObject.class.equals(type) ? new JSONObject(json).getJSONArray("value")
                    : GsonHelper.create().fromJson(json, type);
        } catch (JsonParseException | JSONException e) {
            error = ServiceError.PARSE_ERROR;
        }
    }
}
