package com.veldevan.portalapiclient;

/**
 * Receives the outcome of a PortalApiClient call, on the main thread.
 */
public interface ServiceCallback<T> {
    void onResult(T response);
}
