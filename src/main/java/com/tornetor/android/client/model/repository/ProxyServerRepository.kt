/*
 * Builds multipart form requests for the proxy server and hands them to one Retrofit service
 * shared by all instances through the companion object. Every request carries the shop number, and
 * the other fields come from preferences, the device's Android ID or fixed values.
 * notificationSetting and appInfo return an unexecuted Call for the caller to run, while
 * getNotifications suspends until the response arrives.
 */
package com.tornetor.android.client.model.repository

import android.provider.Settings
import android.content.Context
import com.tornetor.android.client.GlobalVars
import com.tornetor.android.client.model.data.ResponseMobileAppRelease
import com.tornetor.android.client.model.data.ResponseNotificationSetting
import com.tornetor.android.client.model.data.ResponseNotifications
import com.tornetor.android.client.util.PreferenceUtil
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.await
import retrofit2.converter.gson.GsonConverterFactory

class ProxyServerRepository {

    fun notificationSetting(context: Context): Call<ResponseNotificationSetting> {

        var fcmToken = PreferenceUtil.getString(context, "fcm_token")
        var member_seq = PreferenceUtil.getString(context, "member_seq")
        // The on/off preference is sent as the string "y" or "n".
        var recv_notice = if (PreferenceUtil.getBoolean(context, "notificationSetting")) "y" else "n"
        // Since Android 8.0 this ID differs per app signing key and user.
        var deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("shopsno", SHOP_SNO)
            .addFormDataPart("device_id", deviceId)
            .addFormDataPart("fcm_token", fcmToken)
            .addFormDataPart("member_seq", member_seq)
            .addFormDataPart("recv_notice", recv_notice)
            .addFormDataPart("os_type", "android")
            .build()

        return service.notificationSetting(requestBody)
    }

    suspend fun getNotifications(context: Context): ResponseNotifications {

        // Only notifications from the stored install date onward are requested, as page 0 with ten
        // per page.
        val app_install_date = PreferenceUtil.getString(context, "app_install_date")

        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("shopsno", SHOP_SNO)
            .addFormDataPart("start_date", app_install_date)
            .addFormDataPart("page", "0")
            .addFormDataPart("perpage", "10")
            .build()

        // await() suspends without blocking a thread and throws on a non-2xx response or a null
        // body.
        return service.pushList(requestBody).await()
    }

    fun appInfo(): Call<ResponseMobileAppRelease> {

        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("shopSno", SHOP_SNO)
            .addFormDataPart("mobileapp_os", "android")
            .build()

        return service.getMobileAppRelease(requestBody)
    }

    companion object {
        /**
         * Built once, on first use of the companion object.
         */
        private val service =
            Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(GlobalVars.APP_PROXY_SERVER_DOMAIN)
                .build().create(ProxyServerRepositoryInterFace::class.java)

        private const val SHOP_SNO = GlobalVars.SHOP_SNO
    }
}
