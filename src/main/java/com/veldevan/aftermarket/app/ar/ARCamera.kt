package com.veldevan.aftermarket.app.ar

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * The camera preview behind the AR compass: shows the frames of the camera it is given, and stops and releases the
 * camera it had when it gets another one or null.
 */
class ARCamera(context: Context) : SurfaceView(context), SurfaceHolder.Callback {

    private var camera: Camera? = null

    init {
        holder.addCallback(this)
    }

    fun setCamera(camera: Camera?) {
        this.camera?.let {
            it.stopPreview()
            it.release()
        }
        this.camera = camera
        if (holder.surface?.isValid == true) {
            startPreview()
        }
    }

    private fun startPreview() {
        camera?.let {
            it.setPreviewDisplay(holder)
            it.startPreview()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }
}
