/*
 * Top-level notification list reply, with the count as text and the result as Long.
 */
package com.tornetor.android.client.model.data

data class ResponseNotifications(
    val result: Long,
    val msg: String,
    val cnt: String,
    val data: ResponseNotificationData
)
