/*
 * Fetches the first page of push history through ProxyServerRepository and returns just the list
 * inside its data.
 */
package com.tornetor.android.client.model.repository

import android.content.Context
import com.tornetor.android.client.model.data.ResponseNotification

class NotificationRepository(private val activityContext: Context) {
    suspend fun getNotifications() : List<ResponseNotification> {
        return ProxyServerRepository().getNotifications(activityContext).data.list
    }
}
