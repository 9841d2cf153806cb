/*
 * Retrofit declarations of three POST endpoints, each taking a prebuilt multipart body and
 * returning a Call whose JSON Gson converts to a response class.
 */
package com.tornetor.android.client.model.repository

import com.tornetor.android.client.model.data.ResponseMobileAppRelease
import com.tornetor.android.client.model.data.ResponseNotificationSetting
import com.tornetor.android.client.model.data.ResponseNotifications
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ProxyServerRepositoryInterFace {
    /**
     * A leading slash resolves the path from the host root, dropping any path in the base URL.
     */
    @POST("/push/setting_push.php")
    fun notificationSetting(@Body params: MultipartBody): Call<ResponseNotificationSetting>

    @POST("/push/list_push.php")
    fun pushList(@Body params: MultipartBody): Call<ResponseNotifications>

    @POST("/getmobileapprelease")
    fun getMobileAppRelease(@Body params: MultipartBody): Call<ResponseMobileAppRelease>
}
