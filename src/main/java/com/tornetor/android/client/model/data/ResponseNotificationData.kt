/*
 * Wraps the notification list nested under a ResponseNotifications reply's data key.
 */
package com.tornetor.android.client.model.data

data class ResponseNotificationData(
    val list: List<ResponseNotification>
)
