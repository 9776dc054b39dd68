/*
 * Enumerates outcomes of API client calls and maps each one to a user-facing string resource.
 */
package com.veldevan.portalapiclient;

import android.content.Context;

public enum ServiceError {

    NO_ERROR,
    MISSING_CREDENTIALS_ERROR,
    SERVER_CONNECTION_ERROR,
    AUTHENTICATION_ERROR,
    NOT_FOUND,
    PARSE_ERROR,
    NO_DATA,
    NO_VEHICLES,
    NO_CACHED_DATA,
    UNKNOWN_SERVICE_ERROR,
    ARGUMENT_ERROR,
    DEVICE_ID_CHANGED,
    REGISTRATION_REQUIRED,
    DUPLICATE_REQUEST,
    CHRONOPOST_ERROR;

    /**
     * Returns an R.string resource id, not text; getErrorText turns it into a string.
     */
    public static int getErrorMessage(ServiceError serviceError) {

        // Switching on a null value throws NullPointerException before any case is matched.
        switch (serviceError) {
            case AUTHENTICATION_ERROR:
                return R.string.authentication_error;

            case NO_VEHICLES:
                return R.string.no_vehicles_error;

            case SERVER_CONNECTION_ERROR:
                return R.string.server_connection_error;

            case PARSE_ERROR:
                return R.string.parse_error;

            case NO_DATA:
                return R.string.no_data_error;

            case NOT_FOUND:
                return R.string.not_found_error;

            case DEVICE_ID_CHANGED:
                return R.string.device_id_has_changed;

            case DUPLICATE_REQUEST:
                return R.string.return_mhub_error_unit_returned;

            case CHRONOPOST_ERROR:
                return R.string.order_mhub_error_invalid_data;

            // Covers NO_ERROR, MISSING_CREDENTIALS_ERROR, NO_CACHED_DATA, UNKNOWN_SERVICE_ERROR,
            // ARGUMENT_ERROR and REGISTRATION_REQUIRED, which all share the unknown-error text.
            default:
                return R.string.unknown_service_error;
        }
    }

    public static String getErrorText(Context context, ServiceError serviceError) {
        // Resolves the resource id from getErrorMessage into text for the context's current
        // locale.
        return context.getString(getErrorMessage(serviceError));
    }
}
