/*
 * Static helpers: a platform version check, a connectivity check, and lookups over the vehicles
 * saved in InsuredVehicleTable. Each lookup opens the table, reads and disposes it before working
 * on the results.
 */
package com.veldevan.aftermarket.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.veldevan.aftermarket.app.MyApplication;
import com.veldevan.aftermarket.dal.InsuredVehicleTable;
import com.veldevan.portalapiclient.models.InsuredVehicle;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    public static boolean isBleSupported(){
        // True from API 18 (Jelly Bean MR2) up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isOnline(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives false.
        return netInfo != null && netInfo.isConnected();
    }

	/**
	 * Returns the unit ids of stored vehicles with all permissions granted, in table order. If
	 * none qualify, the list is empty.
	 */
	public static List<Integer> getUserVehiclesIdsList(){

	    InsuredVehicleTable table = new InsuredVehicleTable(MyApplication.getInstance());
        InsuredVehicle[] vehiclesArray = table.getAll();
        table.dispose();

        List<Integer> vehicleIdsList = new ArrayList<>();

        for(InsuredVehicle vehicle : vehiclesArray){
            if(vehicle.userHasAllPermissionsGranted()){
                vehicleIdsList.add(vehicle.getPolicyVehicleUnitId());
            }
        }

        return vehicleIdsList;
    }

    public static InsuredVehicle getVehicle(int id){
        InsuredVehicleTable table = new InsuredVehicleTable(MyApplication.getInstance());
        InsuredVehicle vehicle = table.get(id);
        table.dispose();
        return vehicle;
    }

    /**
     * Returns the unit id of the first stored vehicle that is fully permitted and a SmartDrive
     * vehicle, or 0 when none is.
     */
    public static int getUserSmartDriveSubscriptionId(){
        InsuredVehicleTable table = new InsuredVehicleTable(MyApplication.getInstance());
        int id = 0;

        InsuredVehicle[] vehiclesArray = table.getAll();
        table.dispose();


        for(InsuredVehicle vehicle : vehiclesArray){
            if(vehicle.userHasAllPermissionsGranted() && vehicle.isSmartDriveVehicle()){
                id =  vehicle.getPolicyVehicleUnitId();
                break;
            }
        }

        return id;
    }

    /**
     * Reads the vehicle for the id MyApplication holds as selected, through the table lookup in
     * getVehicle.
     */
    private static InsuredVehicle getSelectedVehicle(){
        return getVehicle(MyApplication.getInstance().getInsuredVehicleId());
    }
}
