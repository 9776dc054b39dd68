/*
 * Runs one tick of the spoken navigation loop, reading the activity's shared distance, bearing and
 * orientation and speaking a direction and distance while the target is beyond the close
 * threshold.
 */
package com.veldevan.aftermarket.app.ar

import com.veldevan.lizy.LizyManager

class VoiceMessagesRunnable(private val activity: ARActivity) : Runnable {

	override fun run() {
		if (activity.currentLocationDistanceToTarget > ARActivity.YOU_ARE_CLOSE_DISTANCE_METERS) {
			val rotations = FloatArray(3)
			activity.orientationProvider.getEulerAngles(rotations)

			val rotationInDegrees = Math.toDegrees(-rotations[0].toDouble()).toFloat()

			// For example, bearing 90 and yaw π/2 radians give -90 degrees, so (90 - 90 + 360) %
			// 360 = 0.
			val direction = (activity.currentLocationBearingToTarget + rotationInDegrees + 360) % 360

			val angle = direction.toInt()
			val distance = ARActivity.getFormattedDistanceTextForVoice(
				activity.currentLocationDistanceToTarget)

			LizyManager.getInstance(activity).speakNavigationMessage(angle, distance, PlaybackListener(this))
		}
	}

	internal fun repeat() {
		if (activity.activityActive) {
			activity.voiceMessagesHandler.postDelayed(this, ARActivity.VOICE_MESSAGES_UPDATE_INTERVAL)
		}
	}
}
