package com.veldevan.portalapiclient.models.fuel

/**
 * Fuel settings of a vehicle; Unit is the measurement unit of fuel entries.
 */
class FuelConfig {
    enum class Unit { Litre }
}
