/*
 * Immutable record of four string fields.
 */
package com.tornetor.android.client.model.data

import com.google.gson.annotations.SerializedName

data class Period(
    val start: String,
    val end: String,
    val launched: String,
    @SerializedName("add_day")
    val addDay: String
)
