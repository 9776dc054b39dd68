/*
 * Immutable fuel log row; all-default fields allow a no-argument constructor.
 */
package com.veldevan.aftermarket.models

data class FuelEntry(val day : String = "" , val cost : Int = 0 , val amount : Int = 0, val odometer : Int = 0, val distance : Int = 0)
