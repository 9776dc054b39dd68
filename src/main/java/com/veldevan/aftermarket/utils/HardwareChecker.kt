package com.veldevan.aftermarket.utils

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.Toast
import com.veldevan.aftermarket.R

object HardwareChecker {

    // check if device has a rotation vector sensor
    fun isGyroscopeAvailable(ctx: Context)
        : Boolean
    {
        val sensorMgr = (ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        return sensorMgr.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
    }

    /** Check if this device has a camera */
    fun checkCameraHardware(context: Context): Boolean {
        // FEATURE_CAMERA means a back-facing camera, so a front-only device returns false. A false
        // result also shows a long toast, so call this on the main thread.
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            // this device has a camera
            return true
        } else {
            Toast.makeText(context, R.string.toast_dont_have_camera, Toast.LENGTH_LONG).show()
        }
        // no camera on this device
        return false
    }

}
