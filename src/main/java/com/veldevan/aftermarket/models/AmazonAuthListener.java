/*
 * Callback for the end of an authentication request: one method takes a service response, the
 * other a service error.
 */
package com.veldevan.aftermarket.models;

import com.veldevan.aftermarket.apiclient.ServiceResponse;
import com.veldevan.portalapiclient.ServiceError;

public interface AmazonAuthListener {
    void amazonAuthFinishedWithResponse(ServiceResponse response);

    void amazonAuthFinishedWithError(ServiceError error);
}
