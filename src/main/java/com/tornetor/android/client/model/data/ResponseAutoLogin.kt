/*
 * Both fields are nullable, so a reply may leave out either value.
 */
package com.tornetor.android.client.model.data

data class ResponseAutoLogin(
    val result:Int?,
    val msg:String?
)
