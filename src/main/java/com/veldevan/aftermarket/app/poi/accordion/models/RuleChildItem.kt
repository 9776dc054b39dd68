package com.veldevan.aftermarket.app.poi.accordion.models

import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.app.poi.Rule
import com.veldevan.aftermarket.app.poi.db.entities.PNTimeRange

/** A rule row: the rule's kind and the parameters set for it. */
class RuleChildItem(val rule: Rule, type: Int, tag: Int = -1) :
    SelectableChildItem(MyApplication.getInstance().getString(rule.title), type, tag) {
    var timeRanges: List<PNTimeRange>? = null
    var isRepeating: Boolean = false
    var secondaryLocationId: Long? = null
    var secondaryLocationName: String? = null
    var timeToReachSecondaryLocation: Long? = null
}
