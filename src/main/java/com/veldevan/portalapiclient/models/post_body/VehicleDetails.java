package com.veldevan.portalapiclient.models.post_body;

/**
 * The user's details of a vehicle (api/PolicyVehicleUnits/UserVehicle); no caller reads a member
 * yet.
 */
public class VehicleDetails {
}
