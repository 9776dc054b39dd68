package com.veldevan.aftermarket.models;

import com.veldevan.aftermarket.app.MyApplication;

public class DashboardStatistics extends com.veldevan.portalapiclient.models.DashboardStatistics {
    /** The distance in the user's distance measure, e.g. "120 km". */
    public String getFormatedDistance() {
        return TotalDistance + " " + MyApplication.getInstance().getDistanceMeasure().getAbbreviation();
    }

    /** The odometer in the user's distance measure, e.g. "48210 km". */
    public String getFormatedOdometer() {
        return CurrentOdometer + " " + MyApplication.getInstance().getDistanceMeasure().getAbbreviation();
    }
}
