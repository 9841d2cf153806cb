/*
 * One push notification record as Gson reads it from a server list, covering targeting, content,
 * timestamps and per-platform success and failure counts.
 */
package com.tornetor.android.client.model.data

import com.google.gson.annotations.SerializedName

data class ResponseNotification(
    val seq: String,
    @SerializedName("send_type")
    val sendType: String,
    @SerializedName("is_auto")
    val isAuto: String,
    @SerializedName("member_seq_array")
    val memberSeqArray: String,
    @SerializedName("member_seq_count")
    val memberSeqCount: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    val image: String,
    val link: String,
    @SerializedName("req_date")
    val reqDate: String,
    @SerializedName("send_date")
    val sendDate: String,
    @SerializedName("reserv_date")
    val reservDate: String,
    @SerializedName("push_seq")
    val pushSeq: String,
    @SerializedName("succ_android")
    val succAndroid: String,
    @SerializedName("succ_ios")
    val succIos: String,
    @SerializedName("fail_android")
    val failAndroid: String,
    @SerializedName("fail_ios")
    val failIos: String,
    @SerializedName("complete_yn")
    val completeYn: String
)
