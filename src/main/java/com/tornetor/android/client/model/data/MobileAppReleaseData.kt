/*
 * Immutable release record holding plain strings, a splash list, and nested Navigation and Period
 * values, every field declared non-null.
 */
package com.tornetor.android.client.model.data

data class MobileAppReleaseData(
    val status: String,
    val splash: List<String>,
    val navigation: Navigation,
    val version: String,
    val accountType: String,
    val storeURL: String,
    val period: Period,
    val noticePopup: String,
    val lastVersion: String
)
