package com.veldevan.aftermarket.app.diagnostics

import android.preference.PreferenceManager
import android.util.Log
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.diagnostics.RDRestClient
import com.veldevan.diagnostics.models.RDResult
import com.veldevan.diagnostics.models.RDWorkshop
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.InsuredVehicle

/**
 * Class that holds shared variables and data, and manages the way this data is saved and loaded from shared preferences.
 */
object RDManager {
    /**
     * Preference keys; changing one orphans values already saved under the old key.
     */
    private const val RD_REQUEST_ID = "com.veldevan.RD_REQUEST_ID"
    private const val RD_WORKSHOP_ID = "com.veldevan.RD_WORKSHOP_ID"
    private const val INSURED_VEHICLE_PVU = "com.veldevan.INSURED_VEHICLE_PVU"
    private const val RD_CURRENT_STATUS = "com.veldevan.RD_CURRENT_STATUS"
    private const val RD_TECHNICAL_RESULT = "com.veldevan.RD_TECHNICAL_RESULT"
    private const val RD_DETAILS_RESULT = "com.veldevan.RD_DETAILS_RESULT"

    /**
     * Whether an RD cancellation is in progress.
     */
    var isCancellationInProgress = false

    private var rdWorkshop : RDWorkshop? = null
    private var rdInsuredVehicle : InsuredVehicle? = null
    private var rdRequestId : String? = null
    private var rdRequestStatus : String? = null
    private var rdResult : RDResult? = null

    /**
     * Runs on first access of this object, so the first call to any member may start a workshop
     * request through RDRestClient.
     */
    init {
        Log.d("RDManager", "creating RDManager (${this})")
        initWorkshop()
    }

    /**
     * Deletes preferences and nullifies in memory variables.
     * Should be called to fully clear all RD data.
     */
    fun clearData() {
        // apply() writes asynchronously, but reads through the same preferences see the removals
        // at once. The fields are then nulled so getters do not return cached values.
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().applicationContext)
            .edit().remove(INSURED_VEHICLE_PVU).remove(RD_WORKSHOP_ID).remove(RD_REQUEST_ID)
            .remove(RD_CURRENT_STATUS).remove(RD_TECHNICAL_RESULT).remove(RD_DETAILS_RESULT)
            .apply()

        rdWorkshop = null
        rdInsuredVehicle = null
        rdRequestId = null
        rdRequestStatus = null
        rdResult = null
        isCancellationInProgress = false
    }


    /**
     * Sets rdInsuredVehicle and saves the vehicle PVU to preferences.
     * Passing null will clear the insured vehicle field and pass 0 to preferences, which will null it when retrieved.
     */
    fun setInsuredVehicle(insuredVehicle: InsuredVehicle?) {
        rdInsuredVehicle = insuredVehicle

        // 0 marks "no vehicle". getInsuredVehicle treats a stored 0 as absent, so a vehicle whose
        // id is 0 cannot be restored.
        val pvu : Int = insuredVehicle?.policyVehicleUnitId ?: 0
        MyApplication.getInstance().setIntPreference(INSURED_VEHICLE_PVU, pvu)
    }

    /**
     * Retrieves rdInsuredVehicle without checking if is null.
     * If rdInsuredVehicle is null, it will try to load it from the saved PVU preference.
     * If it fails to load the vehicle, it will return null.
     */
    fun getInsuredVehicle() : InsuredVehicle? {
        if (rdInsuredVehicle != null) {
            return rdInsuredVehicle
        }

        // try to load from shared preferences
        val pvu : Int
        // The loaded vehicle is not cached; each call filters the list again and returns null if
        // no vehicle has the stored id.
        pvu = MyApplication.getInstance().getIntPreference(INSURED_VEHICLE_PVU, 0)
        if (pvu != 0) {
            val insuredVehicles = PortalApiClient.getInstance().insuredVehiclesList
            return insuredVehicles.filter { v -> v.policyVehicleUnitId == pvu }.firstOrNull()
        }

        return null
    }

    /**
     * Sets rdWorkshop in memory and saves the workshop's id to preferences
     */
    fun setRDWorkshop(workshop: RDWorkshop?) {
        rdWorkshop = workshop
        // Only the id is persisted; getRDWorkshop rebuilds an id-only workshop from it when the
        // field is null.
        MyApplication.getInstance().setStringPreference(RD_WORKSHOP_ID, workshop?.id)
    }


    /**
     * Retrieves rdWorkshop without checking if is null.
     * If rdWorkshop is null, it will create an RDWorkshop with only the id field set by trying to load it from the
     * saved workshop id preference.
     * If it fails to load the id, it will return null.
     */
    fun getRDWorkshop() : RDWorkshop? {
        if (rdWorkshop != null) {
            return rdWorkshop
        }

        // try to load from shared preferences
        val savedWorkshop : RDWorkshop? = RDWorkshop()
        savedWorkshop!!.id = MyApplication.getInstance().getStringPreference(RD_WORKSHOP_ID)
        if (savedWorkshop.id != null) {
            return savedWorkshop
        }

        return null
    }

    /**
     * Sets rdRequestId in memory and saves it to preferences
     */
    fun setRDRequestId(requestId: String?) {
        rdRequestId = requestId
        MyApplication.getInstance().setStringPreference(RD_REQUEST_ID, requestId)
    }

    /**
     * Retrieves rdRequestId without checking if its null.
     * If rdRequestId is null, it will try to obtain Id from preferences.
     * If it fails to load it, it will return null.
     */
    fun getRDRequestId(): String? {
        // Once a non-null id is loaded it stays in memory until set again or cleared by clearData.
        // A null result makes the next call read preferences again.
        if (rdRequestId == null) {
            rdRequestId = MyApplication.getInstance().getStringPreference(RD_REQUEST_ID)
        }
        return rdRequestId
    }

    /**
     * Sets rdRequestStatus in memory and saves it to preferences
     */
    fun setRDCurrentStatus(status: String) {
        rdRequestStatus = status
        MyApplication.getInstance().setStringPreference(RD_CURRENT_STATUS, status)
    }

    /**
     * Retrieves rdRequestStatus without checking if its null.
     * If rdRequestStatus is null, it will try to obtain the status from preferences.
     * If it fails to load the status, it will return null.
     */
    fun getRDCurrentStatus(): String? {
        // Same caching as getRDRequestId.
        if (rdRequestStatus == null) {
            rdRequestStatus = MyApplication.getInstance().getStringPreference(RD_CURRENT_STATUS)
        }
        return rdRequestStatus
    }


    /**
     * Sets RDResult in memory and saves descriptions in preferences
     */
    fun setRDResult(result: RDResult) {
        rdResult = result
        MyApplication.getInstance().setStringPreference(RD_TECHNICAL_RESULT, result.technicalDescription)
        MyApplication.getInstance().setStringPreference(RD_DETAILS_RESULT, result.userFriendlyDescription)
    }


    /**
     * Retrieves rdResult without checking if its null.
     * If rdResult is null, it will try to obtain descriptions from preferences, and in case of success,
     * it will create result object with the loaded data.
     * If it fails to load, it will return null.
     */
    fun getRDResult(): RDResult? {
        if (rdResult == null) {
            // try to load from shared preferences
            val techDescription : String? = MyApplication.getInstance().getStringPreference(RD_TECHNICAL_RESULT)
            val detailsDescription : String? = MyApplication.getInstance().getStringPreference(RD_DETAILS_RESULT)

            // Either description is enough to rebuild a result. The missing one stays null and no
            // other result field is restored.
            if (techDescription != null || detailsDescription != null) {
                val savedResult = RDResult()
                savedResult.technicalDescription = techDescription
                savedResult.userFriendlyDescription = detailsDescription
                rdResult = savedResult
            }
        }

        return rdResult
    }

    /**
     * Init function which is called in constructor.
     * If the id of the workshop is known but its description is not, we will call API and try to obtain all the
     * information about the workshop.
     */
    private fun initWorkshop() {
        val workshop : RDWorkshop? = getRDWorkshop()
        // Fetches only when the id is known but the description is not, e.g. a workshop restored
        // from preferences. On success the full workshop replaces it in memory and in preferences;
        // a failed call leaves the id-only workshop.
        if (workshop?.id != null && workshop.description == null) {
            RDRestClient.getInstance().getRDWorkshop(workshop.id) { response ->
                if (response.isSuccessful) {
                    if (response.result != null) {
                        val newWorkshop: RDWorkshop = response.result as RDWorkshop
                        setRDWorkshop(newWorkshop)
                    }
                }
            }
        }
    }

}
