package com.veldevan.aftermarket.app.ar.representation

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager

/**
 * The orientation from the rotation vector sensor, which the phone fuses from its gyroscope, accelerometer and
 * compass.
 */
class GyroscopeAndRotationSensorProvider(sensorManager: SensorManager) : SensorProvider(sensorManager) {

    init {
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let { sensors.add(it) }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            synchronized(rotationMatrix) {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
            }
        }
    }
}
