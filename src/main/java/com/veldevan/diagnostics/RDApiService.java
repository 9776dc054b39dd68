package com.veldevan.diagnostics;

import com.veldevan.diagnostics.models.RDRequestStatus;
import com.veldevan.diagnostics.models.RDWorkshop;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The remote-diagnostics endpoints, relative to the configured base URL. The ids go in the query,
 * so a missing one is left out rather than failing the call.
 */
interface RDApiService {
    @GET("RRDevices")
    Call<List<RDWorkshop>> getRRDevices();

    @GET("RRDevice")
    Call<RDWorkshop> getRDWorkshop(@Query("RRDeviceId") String rrDeviceId);

    /** Body: UnitId, RequestDetailsDescription. Returns the new request id. */
    @POST("Requests")
    Call<String> sendRequest(@Query("RRDeviceId") String rrDeviceId, @Body HashMap<String, String> body);

    /** Body: RRDeviceId, RDRequestId, IsCanceledByUser. */
    @POST("Requests/Cancel")
    Call<Void> cancelRequest(@Body HashMap<String, Object> body);

    @GET("Requests/Status")
    Call<RDRequestStatus> getRequestStatus(@Query("RRDeviceId") String rrDeviceId, @Query("RDRequestId") String rdRequestId);
}
