package com.veldevan.aftermarket.models

/**
 * Heritage loyalty model
 */
data class HeritageLoyalty(
        var pointsBalance : Float = 0F,
        var score : Float = 0F,
        var dateValue : String = ""
)
