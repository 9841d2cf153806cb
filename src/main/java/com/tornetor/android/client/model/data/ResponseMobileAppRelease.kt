/*
 * Gson-parsed reply carrying result and message text, nested release details and three
 * string-typed settings.
 */
package com.tornetor.android.client.model.data

import com.google.gson.annotations.SerializedName

data class ResponseMobileAppRelease(
    val result: String,
    val msg: String,
    val data: MobileAppReleaseData,
    @SerializedName("design")
    val design: String,
    @SerializedName("in_setting")
    val inSetting: String,
    @SerializedName("autoLogin")
    val autoLogin: String
)
