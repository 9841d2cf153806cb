/*
 * Holds one bottom navigation tab entry decoded from JSON, with its sizes and colors kept as raw
 * strings.
 */
package com.tornetor.android.client.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property lacks a default, so decoding fails when any key is missing.
 */
@Serializable
data class BottomNavigationData(
    val text: String,
    @SerialName("text_size")val textSize: String,
    @SerialName("text_color")val textColor: String,
    @SerialName("text_display")val textDisplay: String,
    val skill: String,
    val icon: String,
    val url: String
)
