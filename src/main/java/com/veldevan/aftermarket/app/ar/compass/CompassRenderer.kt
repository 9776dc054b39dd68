package com.veldevan.aftermarket.app.ar.compass

import android.content.Context
import android.graphics.Color
import android.opengl.GLSurfaceView
import androidx.core.content.ContextCompat
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.ar.representation.SensorProvider
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the AR compass over the camera preview: an arrow that points at the target, that is at the target's
 * bearing (setObjectAngle, degrees from north) less the phone's heading from the sensor provider. The arrow is left
 * out while setDirectionArrowEnabled(false), as when the target is close.
 */
class CompassRenderer(context: Context, private val sensorProvider: SensorProvider) : GLSurfaceView.Renderer {

    @Volatile
    private var objectAngle = 0f

    @Volatile
    private var directionArrowEnabled = true

    private val angles = FloatArray(3)
    private val color = ContextCompat.getColor(context, R.color.polyline_color)
    private val arrow: FloatBuffer = ByteBuffer.allocateDirect(9 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
        put(floatArrayOf(0f, 0.6f, 0f, -0.35f, -0.4f, 0f, 0.35f, -0.4f, 0f))
        position(0)
    }

    fun setObjectAngle(angle: Float) {
        objectAngle = angle
    }

    fun setDirectionArrowEnabled(enabled: Boolean) {
        directionArrowEnabled = enabled
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        gl.glClearColor(0f, 0f, 0f, 0f)
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        gl.glViewport(0, 0, width, height)
        val ratio = width.toFloat() / height
        gl.glMatrixMode(GL10.GL_PROJECTION)
        gl.glLoadIdentity()
        gl.glOrthof(-ratio, ratio, -1f, 1f, -1f, 1f)
        gl.glMatrixMode(GL10.GL_MODELVIEW)
    }

    override fun onDrawFrame(gl: GL10) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT)
        if (!directionArrowEnabled) {
            return
        }
        sensorProvider.getEulerAngles(angles)
        val heading = Math.toDegrees(angles[0].toDouble()).toFloat()
        gl.glLoadIdentity()
        // glRotatef turns counter-clockwise; the arrow turns clockwise by bearing less heading.
        gl.glRotatef(heading - objectAngle, 0f, 0f, 1f)
        gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f)
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY)
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, arrow)
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 3)
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY)
    }
}
