/*
 * Caches insured vehicles per user, keyed by PortalApiClient's userId at call time. Reads block
 * until the database answers. Saves and clears are launched without waiting, so a read straight
 * after one may see older data.
 */
package com.veldevan.portalapiclient.db

import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.InsuredVehicle
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

object UserVehicleRepository {

    fun getVehicles(): List<InsuredVehicle> {

        var cachedVehicles: List<InsuredVehicle> = emptyList()
        // Blocks the calling thread until the read returns. If the user has no row, the result is
        // an empty list.
        runBlocking {
            val retrieved = async { readCachedVehicles() }
            cachedVehicles = retrieved.await()
        }
        return cachedVehicles
    }

    fun cacheInsuredVehicles(vehiclesToBeCached: List<InsuredVehicle>){
        val userId = PortalApiClient.getInstance().userId
        val userVehicle = UserVehicle(userId, vehiclesToBeCached)

        InsuredVehiclesRoom.save(userVehicle)
    }

    fun clear(){
        InsuredVehiclesRoom.clear()
    }

    private suspend fun readCachedVehicles(): List<InsuredVehicle> {
        return InsuredVehiclesRoom.getUserVehicle(PortalApiClient.getInstance().userId)?.insuredVehicles ?: emptyList()
    }
}
