/*
 * Immutable pair of type and url strings, compared by value.
 */
package com.tornetor.android.client.model.data

data class Navigation(
    val type: String,
    val url: String
)
