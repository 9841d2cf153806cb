/*
 * Handles pop-up windows and file pickers for a WebView hosted in the given activity. When a page
 * opens a new window, a fresh WebView with the same settings and the app's WebViewClient is shown
 * full screen in a Dialog and handed back to WebView through the message's transport. The pop-up's
 * own chrome client dismisses that dialog when the page closes it. File chooser requests, whether
 * from the main view or a pop-up, go to WebViewFileUpload and are always reported as handled.
 */
package com.tornetor.android.client.domain.webview

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView

class WebChromeClient(val mContext: Activity) : android.webkit.WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        val newWebView = WebView(mContext)
        newWebView.webViewClient = WebViewClient()
        // Constructing WebViewSetting applies the app's settings to the new view; the object
        // itself is not kept.
        WebViewSetting(newWebView)

        val dialog = Dialog(mContext).also {
            it.setContentView(newWebView)
            // The dialog's window exists once content is set; both sizes are set to MATCH_PARENT
            // so the pop-up fills the screen.
            it.window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.window!!.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.show()
        }

        // This client handles closing and file choosing only, with no onCreateWindow override.
        newWebView.webChromeClient = object : android.webkit.WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                dialog.dismiss()
                window?.destroy()
            }

            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                WebViewFileUpload(mContext, webView, filePathCallback, fileChooserParams)
                return true
            }
        }

        (resultMsg!!.obj as WebView.WebViewTransport).webView = newWebView
        // The view must be placed in the transport before sendToTarget, which makes WebView load
        // the pop-up's content into it; returning true reports that a window was created.
        resultMsg.sendToTarget()

        return true
    }

    /**
     * Closing the main window hides and destroys the view passed in, so it cannot be used
     * afterwards.
     */
    override fun onCloseWindow(window: WebView) {
        window.visibility = View.GONE
        window.destroy()
        super.onCloseWindow(window)
    }

    /**
     * Returning true tells WebView that the chooser is handled here, leaving the callback to
     * WebViewFileUpload.
     */
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        WebViewFileUpload(mContext, webView, filePathCallback, fileChooserParams)
        return true
    }
}
