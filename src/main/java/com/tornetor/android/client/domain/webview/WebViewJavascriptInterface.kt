/*
 * Receives messages from page JavaScript through one postMessage method and stores or clears the
 * signed-in member's data in preferences. A message is a command name, optionally followed by ?
 * and a JSON object. memberinfo saves the member's number, channel and key and sets auto_login to
 * y, logout blanks them and sets it to n, and any other command is ignored.
 */
package com.tornetor.android.client.domain.webview

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface

import com.tornetor.android.client.util.PreferenceUtil

import org.json.JSONException
import org.json.JSONObject

class WebViewJavascriptInterface(private val context: Context) {
    @JavascriptInterface
    @Throws(JSONException::class)
    fun postMessage(data: String) {
        // The command is lowercased, so "memberInfo?{...}" matches "memberinfo".
        val paramsAndValue = data.split("?")
        val postMessage = paramsAndValue[0].lowercase()
        Log.i(TAG, postMessage)

        if (postMessage == "memberinfo") {
            // memberinfo needs text after the ?, or indexing the split throws; getString throws
            // JSONException when a field is absent.
            val obj = JSONObject(paramsAndValue[1])
            var api_key = obj.getString("key")
            // The key field must be present; api_key is read only when key is an empty string.
            if (api_key.isEmpty()) {
                api_key = obj.getString("api_key")
            }
            PreferenceUtil.setString(context, "member_seq", obj.getString("member_seq"))
            PreferenceUtil.setString(context, "channel", obj.getString("channel"))
            PreferenceUtil.setString(context, "key", api_key)
            PreferenceUtil.setString(context, "auto_login", "y")
        } else if (postMessage == "logout") {
            PreferenceUtil.setString(context, "member_seq", "")
            PreferenceUtil.setString(context, "channel", "")
            PreferenceUtil.setString(context, "key", "")
            PreferenceUtil.setString(context, "auto_login", "n")
        }
    }

    companion object {
        private const val TAG = "GCS_WV_JS"
    }
}
