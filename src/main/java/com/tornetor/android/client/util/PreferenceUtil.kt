/*
 * Reads and writes string and boolean settings in one private SharedPreferences file named after
 * the package, so every caller shares the same keys.
 */
package com.tornetor.android.client.util

import android.content.Context
import android.content.SharedPreferences

object PreferenceUtil {

    // 앱 설정 저장소
    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    // 저장된 값이 없으면 ""
    fun getString(context: Context, key: String): String {
        return preferences(context).getString(key, "") ?: ""
    }

    fun setString(context: Context, key: String, value: String?) {
        // apply() writes in the background, and passing null for value removes the key, so
        // getString then returns its empty default.
        preferences(context).edit().putString(key, value).apply()
    }

    // 저장된 값이 없으면 false
    fun getBoolean(context: Context, key: String): Boolean {
        return preferences(context).getBoolean(key, false)
    }

    fun setBoolean(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }
}
