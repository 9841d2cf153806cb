/*
 * Applies the app's WebView configuration in the constructor, so creating the object is its whole
 * effect; WebChromeClient does this for each pop-up view.
 */
package com.tornetor.android.client.domain.webview

import android.webkit.WebSettings
import android.webkit.WebView

import com.tornetor.android.client.GlobalVars

class WebViewSetting(webView: WebView) {
    init {
        val ws = webView.settings
        ws.domStorageEnabled = true
        ws.javaScriptEnabled = true
        // LOAD_NO_CACHE always fetches from the network and never serves cached pages.
        ws.cacheMode = WebSettings.LOAD_NO_CACHE
        ws.loadWithOverviewMode = true
        ws.useWideViewPort = true
        ws.javaScriptCanOpenWindowsAutomatically = true
        // Together with automatic window opening, this lets window.open reach
        // WebChromeClient.onCreateWindow.
        ws.setSupportMultipleWindows(true)
        ws.setSupportZoom(true)
        ws.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        ws.allowContentAccess = true
        ws.mediaPlaybackRequiresUserGesture = false
        ws.builtInZoomControls = true
        ws.displayZoomControls = false
        // Appending to the current string means applying the settings twice to one view adds the
        // suffix twice.
        ws.userAgentString = ws.userAgentString + GlobalVars.USER_AGENT
    }
}
