/*
 * Receives Firebase Cloud Messaging callbacks: a new token is stored in preferences and then
 * reported to the proxy server, and each incoming message that carries a notification payload is
 * shown as a system notification. The token must be saved before the report, because
 * ProxyServerRepository.notificationSetting reads it back from preferences. After posting, a
 * preference flag records that a new notification arrived.
 */
package com.tornetor.android.client.model.repository

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.tornetor.android.client.R
import com.tornetor.android.client.util.PreferenceUtil
import com.tornetor.android.client.view.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.IOException
import java.net.URL

class FcmRepository : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        PreferenceUtil.setString(this, "fcm_token", token)
        // execute() runs the request synchronously on the calling thread, and its response is not
        // used.
        ProxyServerRepository().notificationSetting(this).execute()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Data-only messages have no notification payload, so nothing is shown for them.
        remoteMessage.notification?.let {
            // Current milliseconds truncated to Int give a per-message id, so successive
            // notifications normally don't replace one another.
            val notificationID = System.currentTimeMillis().toInt()
            val intent = Intent(this,MainActivity::class.java).apply {
                // Tapping opens MainActivity in a fresh task, clearing any existing one, and
                // carries the extra move=notification.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("move", "notification")
            }
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            val url = it.imageUrl?.let { imageUrl -> URL(imageUrl.toString()) }

            // Decoded synchronously before posting. The result is null when there is no image URL
            // or the stream cannot be read or decoded.
            val bmp = url?.let { imageUrl ->
                try {
                    imageUrl.openStream().use { stream -> BitmapFactory.decodeStream(stream) }
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
            }

            // This channel id must match the channel created below; before Android 8.0 channels
            // don't exist and the id is ignored.
            var builder = NotificationCompat.Builder(this, "DefaultChannel")
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(it.title)
                .setContentText(it.body)
                .setAutoCancel(true)
                .setLargeIcon(bmp)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bmp).bigLargeIcon(bmp))
                .setContentIntent(pendingIntent)

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Recreating an existing channel only updates its name, so doing it for every message
            // keeps the user's channel settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = "DefaultChannel"
                val channelName = "General"
                val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(notificationChannel)
            }

            notificationManager.notify(notificationID, builder.build())
            // Only ever set to true here.
            PreferenceUtil.setBoolean(this, "new_notification",true)
        }
    }
}
