package com.veldevan.aftermarket.dal;

import android.content.Context;

import com.veldevan.portalapiclient.db.UserVehicleRepository;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.util.List;

/**
 * The signed-in user's vehicles as stored on the device, kept by UserVehicleRepository.
 */
public class InsuredVehicleTable {

    public InsuredVehicleTable(Context context) {
    }

    public InsuredVehicle[] getAll() {
        return UserVehicleRepository.INSTANCE.getVehicles().toArray(new InsuredVehicle[0]);
    }

    /** The vehicle with this PolicyVehicleUnitId, or null. */
    public InsuredVehicle get(int policyVehicleUnitId) {
        for (InsuredVehicle vehicle : getAll()) {
            if (vehicle.getPolicyVehicleUnitId() == policyVehicleUnitId) return vehicle;
        }
        return null;
    }

    public void saveInsuredVehicles(List<InsuredVehicle> vehicles) {
        UserVehicleRepository.INSTANCE.cacheInsuredVehicles(vehicles);
    }

    public void dispose() {
    }
}
