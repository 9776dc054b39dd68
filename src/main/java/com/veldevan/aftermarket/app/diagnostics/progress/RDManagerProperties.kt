package com.veldevan.aftermarket.app.diagnostics.progress

import com.veldevan.aftermarket.app.diagnostics.RDManager
import com.veldevan.diagnostics.models.RDResult
import com.veldevan.diagnostics.models.RDWorkshop
import com.veldevan.portalapiclient.models.InsuredVehicle

// Property access to the RD state RDManager stores, as the progress screens read and write it; each goes
// through RDManager's own get/set functions, so values are still loaded from and saved to preferences.

var RDManager.rdWorkshop: RDWorkshop?
    get() = getRDWorkshop()
    set(value) = setRDWorkshop(value)

val RDManager.rdRequestId: String?
    get() = getRDRequestId()

var RDManager.rdCurrentStatus: String?
    get() = getRDCurrentStatus()
    set(value) = setRDCurrentStatus(value!!)

var RDManager.rdResult: RDResult?
    get() = getRDResult()
    set(value) = setRDResult(value!!)

val RDManager.insuredVehicle: InsuredVehicle?
    get() = getInsuredVehicle()
