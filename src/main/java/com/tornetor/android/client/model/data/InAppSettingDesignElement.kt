/*
 * Serializable record pairing a name and icon string with a SubItem list.
 */
package com.tornetor.android.client.model.data

import kotlinx.serialization.Serializable

@Serializable
data class InAppSettingDesignElement (
    val name: String,
    val icon : String,
    val sub  : List<SubItem>,
)
