package com.veldevan.aftermarket.app.poi

import androidx.annotation.StringRes
import com.veldevan.aftermarket.R

/** The kinds of place rule; ruleEnumId is the portal's rule type (PlaceRule.getTypeNameById). */
enum class Rule(val ruleEnumId: Int, @StringRes val title: Int) {
    NOTIFY_WHEN_LEAVING(1, R.string.poi_quick_leaving),
    NOTIFY_WHEN_ARRIVING(2, R.string.poi_quick_arriving),
    MUST_BE_IN_GIVEN_TIME(3, R.string.poi_quick_be_in_given_time),
    MUST_LEAVE_IN_GIVEN_TIME(4, R.string.poi_quick_leave_in_given_time),
    REACH_ANOTHER_POI_IN_GIVEN_TIME(5, R.string.poi_quick_reach_another_poi_in_given_time)
}
