package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;
import com.veldevan.portalapiclient.models.post_body.RegistrationBody;

/**
 * State of a trial subscription: its end, the driving so far and, for the owner, the details given
 * at registration. trialEndDate keeps the server's text (seven fraction digits and an offset).
 */
public class TrialStatus {
    @SerializedName("TrialFlow") public TrialFlow trialFlow;
    @SerializedName("DrivingData") public DrivingData drivingData;
    @SerializedName("Registration") public RegistrationBody registration;

    public static class TrialFlow {
        @SerializedName("TrialEndDate") public String trialEndDate;
        @SerializedName("IsFinished") public boolean isFinished;
    }

    public static class DrivingData {
        @SerializedName("Score") public Double score;
        @SerializedName("TotalDistance") public Double totalDistance;
        @SerializedName("TripCount") public Integer tripCount;
        @SerializedName("Feedback") public ResultList<DrivingFeedback> feedback;
    }
}
