package com.veldevan.aftermarket.models;

/**
 * A row of the vehicle details screen, from the configuration: identifier
 * ("VehicleDetailsFriendlyNameItem", ..., "VehicleDetailsOdometerItem") and type ("ReadOnly" or editable).
 */
public class VehicleDetailsItem {
    public String identifier;
    public String type;

    public VehicleDetailsItem(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }
}
