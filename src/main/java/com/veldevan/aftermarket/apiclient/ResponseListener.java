package com.veldevan.aftermarket.apiclient;

/**
 * Receives the result of a request made through RestClient or ServiceResponse.getResponse.
 */
public interface ResponseListener {
    void responseReceived(ServiceResponse response);
}
