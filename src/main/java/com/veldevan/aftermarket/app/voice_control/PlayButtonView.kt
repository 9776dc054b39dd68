/*
 * Draws a circular play/stop button whose outer ring also shows playback progress. Each
 * constructor loads the same fixed size, stroke width, colors, paints and the two icon bitmaps, so
 * later drawing uses these cached values rather than the measured view bounds. Callers drive the
 * view through setPlaying and setStopped, which update the state and progress fields and request a
 * redraw. onDraw then paints the icon, a background ring and a progress arc on top of that ring.
 */
package com.veldevan.aftermarket.app.voice_control

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.veldevan.aftermarket.R

class PlayButtonView : View {
    /**
     * Side length in pixels, taken from a dimension resource; all drawing geometry uses this
     * value, not the laid-out width or height.
     */
    private val viewSize: Int
    private val strokeSize: Float
    private val viewCenter: Float
    private val circleColor: Int
    private val arcColor: Int

    private val drawingRect: RectF
    private val iconPaint: Paint
    private val circlePaint: Paint
    private val arcPaint: Paint

    private val playIcon: Bitmap
    private val stopIcon: Bitmap

    private enum class State {
        STATE_STOPPED,
        STATE_PLAYING
    }

    private var viewState = State.STATE_STOPPED

    /**
     * -1 here, together with maxValue 0, means no progress is known, which getAngle turns into a
     * full ring.
     */
    private var currentValue: Int = -1
    private var maxValue: Int = 0

    constructor(context: Context) : super(context) {
        viewSize = resources.getDimensionPixelSize(R.dimen.voice_message_button_size)
        viewCenter = viewSize.toFloat() / 2f
        strokeSize = resources.getDimensionPixelSize(R.dimen.voice_message_button_stroke_width).toFloat()
        circleColor = ContextCompat.getColor(this.context, R.color.voice_messages_play_bg)
        arcColor = ContextCompat.getColor(this.context, R.color.voice_messages_play_progress)

        // Inset by half the stroke on each side because a stroke is centered on its path; with a
        // 4px stroke on a 48px view the oval spans 2 to 46, so the whole line stays inside the
        // view.
        drawingRect = RectF(0f + strokeSize / 2f, 0f + strokeSize / 2f, viewSize - strokeSize / 2f, viewSize - strokeSize / 2f)
        iconPaint = Paint()
        iconPaint.isFilterBitmap = true

        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        with(circlePaint) {
            style = Paint.Style.STROKE
            strokeWidth = strokeSize
            isAntiAlias = true
            color = circleColor
        }

        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        with(arcPaint) {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = strokeSize
            isAntiAlias = true
            color = arcColor
        }

        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        playIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_play_arrow_black_24dp, options)
        stopIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_stop_black_24dp, options)

        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewSize = resources.getDimensionPixelSize(R.dimen.voice_message_button_size)
        viewCenter = viewSize.toFloat() / 2f
        strokeSize = resources.getDimensionPixelSize(R.dimen.voice_message_button_stroke_width).toFloat()
        circleColor = ContextCompat.getColor(this.context, R.color.voice_messages_play_bg)
        arcColor = ContextCompat.getColor(this.context, R.color.voice_messages_play_progress)

        drawingRect = RectF(0f + strokeSize / 2f, 0f + strokeSize / 2f, viewSize - strokeSize / 2f, viewSize - strokeSize / 2f)
        iconPaint = Paint()
        iconPaint.isFilterBitmap = true

        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        with(circlePaint) {
            style = Paint.Style.STROKE
            strokeWidth = strokeSize
            isAntiAlias = true
            color = circleColor
        }

        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        with(arcPaint) {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = strokeSize
            isAntiAlias = true
            color = arcColor
        }

        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        playIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_play_arrow_black_24dp, options)
        stopIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_stop_black_24dp, options)

        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        viewSize = resources.getDimensionPixelSize(R.dimen.voice_message_button_size)
        viewCenter = viewSize.toFloat() / 2f
        strokeSize = resources.getDimensionPixelSize(R.dimen.voice_message_button_stroke_width).toFloat()
        circleColor = ContextCompat.getColor(this.context, R.color.voice_messages_play_bg)
        arcColor = ContextCompat.getColor(this.context, R.color.voice_messages_play_progress)

        drawingRect = RectF(0f + strokeSize / 2f, 0f + strokeSize / 2f, viewSize - strokeSize / 2f, viewSize - strokeSize / 2f)
        iconPaint = Paint()
        iconPaint.isFilterBitmap = true

        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        with(circlePaint) {
            style = Paint.Style.STROKE
            strokeWidth = strokeSize
            isAntiAlias = true
            color = circleColor
        }

        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        with(arcPaint) {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = strokeSize
            isAntiAlias = true
            color = arcColor
        }

        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        playIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_play_arrow_black_24dp, options)
        stopIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_stop_black_24dp, options)

        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * The call order sets the stacking: icon first, then the background ring, then the progress
     * arc drawn over the ring with the same rect and stroke width.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawPlayStopIcon(canvas)
        drawCircleBg(canvas)
        drawArc(canvas)
    }

    /**
     * Centers the bitmap on viewCenter; width / 2 is integer division, so a 47px icon is offset by
     * 23 before the float subtraction.
     */
    private fun drawPlayStopIcon(canvas: Canvas) {
        when (viewState) {
            State.STATE_STOPPED -> canvas.drawBitmap(playIcon,
                    viewCenter - playIcon.width / 2,
                    viewCenter - playIcon.height / 2,
                    iconPaint)
            State.STATE_PLAYING -> canvas.drawBitmap(stopIcon,
                    viewCenter - stopIcon.width / 2,
                    viewCenter - stopIcon.height / 2,
                    iconPaint)
            else -> {}
        }
    }

    private fun drawCircleBg(canvas: Canvas) {
        canvas.drawOval(drawingRect, circlePaint)
    }

    private fun drawArc(canvas: Canvas) {
        val angle = getAngle(currentValue)

        // save/restore keeps the rotation from affecting later drawing. Rotating 90° about the
        // center moves the canvas's 0° (three o'clock) to six o'clock, so the sweep grows
        // clockwise from the bottom.
        canvas.save()
        canvas.rotate(90f, viewCenter, viewCenter)
        canvas.drawArc(drawingRect, 0f, angle, false, arcPaint)
        canvas.restore()
    }

    /**
     * Maps progress to a sweep angle: 1500 of 6000 gives 0.25 * 360 = 90°. With no progress (-1)
     * or no positive duration it returns 360, so the arc covers the whole ring; a value past
     * maxValue gives more than 360, which drawArc also draws as a full oval.
     */
    private fun getAngle(value: Int) =
        if (value > -1 && maxValue > 0) {
            value.toFloat() / maxValue * 360
        } else {
            360f
        }

    /**
     * Returns to the play icon and resets progress to the no-progress values, so the next
     * setPlaying call with a progress of 0 or more is accepted.
     */
    fun setStopped() {
        viewState = State.STATE_STOPPED
        currentValue = -1
        maxValue = 0

        invalidate()
    }

    /**
     * Progress only moves forward: an update is applied only when progress is negative or larger
     * than the stored value, and the duration is taken only along with it. After 2000, a call with
     * 1800 or 2000 is dropped even if playbackDurationMillis changed. The state switches to
     * playing before the check, but a dropped call does not invalidate, so the stop icon appears
     * only on the next redraw.
     */
    fun setPlaying(progress: Int, playbackDurationMillis: Int) {
        viewState = State.STATE_PLAYING
        when {
            progress < 0 || progress > currentValue -> {
                currentValue = progress
                maxValue = playbackDurationMillis

                invalidate()
            }
            else -> return // Not changing view
        }
    }
}
