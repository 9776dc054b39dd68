/*
 * Collects query-string parameters for API calls as name-to-string pairs, with each chained setter
 * returning the same builder and build handing back the accumulated map. Dates are formatted with
 * one shared pattern, enum values by their constant name, and numbers through String.valueOf.
 */
package com.veldevan.portalapiclient;

import com.veldevan.portalapiclient.models.DateRangeSpan;
import com.veldevan.portalapiclient.models.ScoreInterval;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

class QueryParamsBuilder {

    /**
     * Keyed by parameter name, so a later call writing the same name replaces the earlier value;
     * endDate and dateRange both write "endDate".
     */
    private Map<String, String> mParamsMap;

    QueryParamsBuilder() {
        mParamsMap = new HashMap<>();
    }

    QueryParamsBuilder userId(int userId) {
        mParamsMap.put("userId", String.valueOf(userId));
        return this;
    }

    QueryParamsBuilder policyVehicleUnitId(String value) {
        mParamsMap.put("policyVehicleUnitId", value);
        return this;
    }

    QueryParamsBuilder pvu(String pvu) {
        mParamsMap.put("pvu", pvu);
        return this;
    }

    QueryParamsBuilder subscription(String value) {
        mParamsMap.put("subscription", value);
        return this;
    }

    QueryParamsBuilder startDate(DateTime startDate) {
        // The pattern gives second precision and a numeric offset without a colon, such as +0100;
        // a null date throws here, unlike in shortKeyDateRange.
        mParamsMap.put("startDate", startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        return this;
    }

    QueryParamsBuilder endDate(DateTime endDate) {
        mParamsMap.put("endDate", endDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        return this;
    }

    QueryParamsBuilder dateRange(DateTime startDate, DateTime endDate) {
        // Uses the name "beginDate", not "startDate", for the start of the range.
        mParamsMap.put("beginDate", startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        mParamsMap.put("endDate", endDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        return this;
    }


    QueryParamsBuilder shortKeyDateRange(DateTime startDate, DateTime endDate) {
        // Each bound is optional here; a null bound is simply left out of the map.
        if (startDate != null) {
            mParamsMap.put("start", startDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        }
        if (endDate != null) {
            mParamsMap.put("end", endDate.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        }
        return this;
    }

    QueryParamsBuilder clientDateTime(DateTime date) {
        mParamsMap.put("clientDateTime", date.toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        return this;
    }

    QueryParamsBuilder clientDateTimeNow() {
        mParamsMap.put("clientDateTime", DateTime.now().toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        return this;
    }

    QueryParamsBuilder span(DateRangeSpan dateRangeSpan) {
        mParamsMap.put("span", dateRangeSpan.name());
        return this;
    }

    QueryParamsBuilder interval(ScoreInterval interval) {
        mParamsMap.put("interval", interval.name());
        return this;
    }

    QueryParamsBuilder includeAvg(boolean includeAvg) {
        // Only true adds the parameter; false leaves it absent rather than sending "false".
        // setRoute works the same way.
        if (includeAvg) {
            mParamsMap.put("includeAvg", "true");
        }
        return this;
    }

    QueryParamsBuilder setRoute(boolean isRoute) {
        if (isRoute) {
            mParamsMap.put("route", "true");
        }
        return this;
    }

    QueryParamsBuilder latLong(double lat, double longitude) {
        mParamsMap.put("latitude", String.valueOf(lat));
        mParamsMap.put("longitude", String.valueOf(longitude));
        return this;
    }

    QueryParamsBuilder serviceJobId(int serviceJobId) {
        mParamsMap.put("serviceJobId", String.valueOf(serviceJobId));
        return this;
    }

    QueryParamsBuilder workshopId(int workshopId) {
        mParamsMap.put("workshopId", String.valueOf(workshopId));
        return this;
    }

    QueryParamsBuilder addPagingParameters() {

        // Both paging values are fixed at 0.
        mParamsMap.put("pageIndex", String.valueOf(0));
        mParamsMap.put("pageSize", String.valueOf(0));
        return this;
    }

    Map<String, String> build() {
        // Returns the live map rather than a copy, so setters called after build still change it.
        return mParamsMap;
    }
}
