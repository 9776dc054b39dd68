package com.veldevan.portalapiclient.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InsuredVehiclesRoom {

    suspend fun getUserVehicle(userId: Int): UserVehicle? {
        return withContext(Dispatchers.IO) {  // IO, not Default: getVehicles() blocks Default workers while it waits for this read
            InsuredVehicleDb.instance.insuredVehicleDao().getUserVehicle(userId)
        }
    }

    fun clear(): Job {
        return GlobalScope.launch {
            InsuredVehicleDb.instance.insuredVehicleDao().clear()
        }
    }


    fun save(userVehicle: UserVehicle): Job {
        // Returns at once while the write runs on GlobalScope; join the Job to be sure it is
        // stored.
        return GlobalScope.launch {
            val vehicleDao = InsuredVehicleDb.instance.insuredVehicleDao()
            // An existing row for this user is cleared before store(), in one transaction, so a
            // read between the two never finds the user without vehicles.
            InsuredVehicleDb.instance.runInTransaction(Runnable {
                if (vehicleDao.getUserVehicle(userVehicle.userId) != null) {
                    vehicleDao.clear()
                }

                vehicleDao.store(userVehicle)
            })
        }
    }
}
