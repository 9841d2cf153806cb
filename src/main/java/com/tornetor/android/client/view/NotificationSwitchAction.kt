/*
 * Runs ProxyServerRepository's notificationSetting request, built from the given context.
 */
package com.tornetor.android.client.view

import android.content.Context
import com.tornetor.android.client.model.repository.ProxyServerRepository

// 푸시 알림 설정을 서버에 전송
fun notificationSwitchAction(context: Context) {
    ProxyServerRepository().notificationSetting(context).execute()
}
