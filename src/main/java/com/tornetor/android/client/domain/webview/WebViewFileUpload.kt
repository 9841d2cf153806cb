/*
 * Lets a web page's file input pick one file through the system chooser. The constructor keeps the
 * page's callback in a companion field and starts the chooser. The host activity passes its result
 * to onActivityResult, which answers that callback and clears it.
 */
package com.tornetor.android.client.domain.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

// 웹 페이지의 파일 선택창을 열고, 선택 결과(취소 시 null)를 페이지로 돌려줌
class WebViewFileUpload(activity: Activity, webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?) {

    init {
        pendingCallback = filePathCallback
        activity.startActivityForResult(fileChooserParams!!.createIntent(), REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 2000
        private var pendingCallback: ValueCallback<Array<Uri>>? = null

        // Activity.onActivityResult에서 호출
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_CODE) return
            val uri = data?.data
            pendingCallback?.onReceiveValue(if (resultCode == Activity.RESULT_OK && uri != null) arrayOf(uri) else null)
            // Cleared so that a later result cannot answer the same page request a second time.
            pendingCallback = null
        }
    }
}
