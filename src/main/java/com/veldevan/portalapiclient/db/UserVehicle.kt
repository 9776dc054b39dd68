package com.veldevan.portalapiclient.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.veldevan.portalapiclient.models.InsuredVehicle

/**
 * The vehicles of one user, cached as one row (the list is stored as JSON).
 */
@Entity
class UserVehicle(val userId: Int, val insuredVehicles: List<InsuredVehicle>) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
