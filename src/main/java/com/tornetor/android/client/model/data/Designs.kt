/*
 * Holds a design payload: top and bottom colors plus an ordered list of tabs.
 */
package com.tornetor.android.client.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each tab element is decoded with BottomNavigationData's own serializer.
 */
@Serializable
data class Designs(
    @SerialName("top_color") val topColor: String,
    @SerialName("bottom_color") val bottomColor: String,
    val tab: List<BottomNavigationData>
)
