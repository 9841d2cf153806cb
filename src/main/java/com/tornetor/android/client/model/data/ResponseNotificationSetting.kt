/*
 * Status reply holding an integer result code and a message.
 */
package com.tornetor.android.client.model.data

data class ResponseNotificationSetting(
    val result: Int,
    val msg: String
)
