/*
 * Forwards each remote-diagnostics call to one RDRestClientCore built from the configuration given
 * to init, passing the caller's arguments and callback along as they are. Results come back
 * through a ServiceCallback whose ServiceResponse is typed by the payload of each call.
 */
package com.veldevan.diagnostics;

import android.content.Context;

import com.veldevan.diagnostics.models.RDRequestStatus;
import com.veldevan.diagnostics.models.RDWorkshop;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.ServiceResponse;

import java.util.List;

/**
 * Process-wide entry point to the remote-diagnostics service; init must run before getInstance.
 * Calling init again replaces the client with one built from the new configuration.
 */
public class RDRestClient {
    /**
     * Null until init runs, so getInstance returns null before then.
     */
    private static RDRestClient sInstance;
    private final RDRestClientCore mCore;

    private RDRestClient(RDClientConfiguration configuration) {
        mCore = new RDRestClientCore(configuration);
    }

    /**
     * Shares the class lock with getInstance, so a thread that reads after init sees the new
     * instance.
     */
    public static synchronized void init(RDClientConfiguration configuration) {
        sInstance = new RDRestClient(configuration);
    }

    public static synchronized RDRestClient getInstance() {
        return sInstance;
    }

    /**
     * Lists the workshops, which the service calls RR devices.
     */
    public void getRDWorkshops(ServiceCallback<ServiceResponse<List<RDWorkshop>>> callback) {
        mCore.getRRDevices(callback);
    }

    public void getRDWorkshop(String rrDeviceId, ServiceCallback<ServiceResponse<RDWorkshop>> callback) {
        mCore.getRDWorkshop(rrDeviceId, callback);
    }

    public void sendRDRequest(String rrDeviceId, String unitId, String description,
                              ServiceCallback<ServiceResponse<String>> callback) {
        mCore.sendRDRequest(rrDeviceId, unitId, description, callback);
    }

    /**
     * Takes a context instead of a callback, so the caller gets no result back through this
     * method.
     */
    public void cancelRDRequest(String rrDeviceId, String rdRequestId, Context context) {
        mCore.cancelRDRequest(rrDeviceId, rdRequestId, context);
    }

    public void getRDRequestStatus(String rrDeviceId, String rdRequestId,
                                   ServiceCallback<ServiceResponse<RDRequestStatus>> callback) {
        mCore.getRDRequestStatus(rrDeviceId, rdRequestId, callback);
    }
}
