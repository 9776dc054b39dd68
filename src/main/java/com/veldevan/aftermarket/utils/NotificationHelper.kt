/*
 * Registers the app's two notification channels when constructed on Android O or later, then
 * builds and posts notifications on them. A caller gets a NotificationCompat.Builder from one of
 * the two getters, may adjust it, and hands it to notify with an id; clearNotifications cancels by
 * that same id. The NotificationManager is fetched lazily and shared by the init block and later
 * calls. On O and later the helper must be constructed before posting, because the builders name
 * channels that only init registers.
 */
package com.veldevan.aftermarket.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.veldevan.aftermarket.R

class NotificationHelper(ctx: Context) : ContextWrapper(ctx) {

  /**
   * Resolved once on first access, which on O and later happens inside init.
   */
  private val manager  by lazy {
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  }

  init {
    if (SDK_INT >= Build.VERSION_CODES.O) {

      // IMPORTANCE_LOW means posts on this channel make no sound; both channels share app_name as
      // their visible label, and the variable is reused for the second channel.
      var channel = NotificationChannel(PRIMARY_CHANNEL,
          getString(R.string.app_name),
          NotificationManager.IMPORTANCE_LOW)
      channel.lightColor = Color.GREEN
      // VISIBILITY_PRIVATE hides the notification content on a secure lock screen.
      channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
      manager.createNotificationChannel(channel)

      channel = NotificationChannel(NOTIFICATION_CHANNEL_WITH_SOUND,
          getString(R.string.app_name),
          NotificationManager.IMPORTANCE_DEFAULT)
      channel.lightColor = Color.GREEN
      channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
      // Android fixes a channel's sound and importance once it exists, so changing them here has
      // no effect on installs that already created the channel.
      channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
          AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
              .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
      manager.createNotificationChannel(channel)
    }
  }

  companion object {
    /**
     * Changing these ids registers new channels and leaves the old ones in system settings.
     */
    val PRIMARY_CHANNEL = "default"
    val NOTIFICATION_CHANNEL_WITH_SOUND = "NOTIFICATION_CHANNEL_WITH_SOUND"
  }

  /**
   * Posts silently on the low-importance channel; auto-cancel dismisses the notification when
   * tapped.
   */
  fun getNotification(title: String, body: String, @DrawableRes icon: Int): NotificationCompat.Builder {
    return NotificationCompat.Builder(applicationContext, PRIMARY_CHANNEL)
        .setContentTitle(title)
        .setContentText(body)
        .setSmallIcon(icon)
        .setAutoCancel(true)
  }

  fun getParkingMeterNotification(title: String, body: String,
                                  @DrawableRes icon: Int): NotificationCompat.Builder
  {
    return NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_WITH_SOUND)
        .setContentTitle(title)
        .setContentText(body)
        .setSmallIcon(icon)
        .setAutoCancel(true)
  }
  /**
   * Posting again with an id already shown replaces that notification.
   */
  fun notify(id: Int, notification: NotificationCompat.Builder) {
    manager.notify(id, notification.build())
  }
  fun clearNotifications(id: Int){
    manager.cancel(id)
  }
}
