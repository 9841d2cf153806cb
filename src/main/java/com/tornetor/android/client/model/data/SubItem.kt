/*
 * Serializable record with a numeric id, name, URL list and icon.
 */
package com.tornetor.android.client.model.data

import kotlinx.serialization.Serializable

@Serializable
data class SubItem(

    val uuid: Long,
    val name: String,
    val url: List<String>,
    val icon: String,

)
