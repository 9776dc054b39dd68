package com.veldevan.aftermarket.app.ar.representation

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.Matrix

/**
 * Keeps the phone's orientation from its sensors while started. Subclasses name the sensors and turn their events
 * into rotationMatrix; getEulerAngles reads it as azimuth, pitch and roll in radians.
 */
abstract class SensorProvider(protected val sensorManager: SensorManager) : SensorEventListener {

    protected val sensors = ArrayList<Sensor>()

    /** The phone's rotation from the world frame; the identity until the first event. */
    protected val rotationMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    fun start() {
        for (sensor in sensors) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    /** angles[0] is the azimuth (0 north, clockwise positive), then pitch and roll. */
    fun getEulerAngles(angles: FloatArray) {
        synchronized(rotationMatrix) {
            SensorManager.getOrientation(rotationMatrix, angles)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
