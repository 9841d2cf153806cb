/*
 * Decides which link loads stay in the WebView and which are handed to other apps. Each requested
 * URL is parsed into an Intent; schemes in a fixed set of payment, security-app and store schemes,
 * plus tel, are started as activities and the WebView load is cancelled, while every other scheme
 * loads normally. For intent: links, the target package is checked for being installed first, and
 * when it is not, that package's store page is opened instead.
 */
package com.tornetor.android.client.domain.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.annotation.RequiresApi

import java.net.URISyntaxException

class WebViewClient : android.webkit.WebViewClient() {

    /**
     * Only this WebResourceRequest overload is overridden, and WebView calls it only on API 24 and
     * above.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        super.shouldOverrideUrlLoading(view, request)

        val url = request?.url.toString()
        val context = view!!.context
        val intent = getIntent(url)
        // A request with no URL or scheme gives the text "null", which is in neither set, so the
        // load goes ahead.
        val scheme = request?.url?.scheme.toString()
        // Schemes are matched exactly, so a scheme written in a different case is not in the set.
        val appSchemes = hashSetOf("supertoss", "kb-acp", "liivbank", "newliiv", "kbbank", "nhappcardansimclick", "nhallonepayansimclick", "nonghyupcardansimclick", "lottesmartpay",
            "lotteappcard", "mpocket.online.ansimclick", "vguardstart", "samsungpay", "monimopay", "monimopayauth", "shinhan-sr-ansimclick", "smshinhanansimclick", "com.wooricard.wcard",
            "newsmartpib", "citispay", "citicardappkr", "citimobileapp", "cloudpay", "hanawalletmembers", "hdcardappcardansimclick", "smhyundaiansimclick", "shinsegaeeasypayment",
            "payco", "lpayapp", "ispmobile", "vguard", "droidxantivirus", "smartwall", "appfree", "v3mobile", "market", "intent")

        Log.i(TAG, url)
        Log.i(TAG, scheme)

        // Returning true cancels the WebView's own load; false lets it continue.
        return if (appSchemes.contains(scheme)) {
            when (scheme) {
                "intent" -> {
                    if (!isExistInfo(intent, context) && !isExistPackage(intent, context)) {
                        Log.i(TAG, "앱 결제앱 없음")
                        gotoMarket(intent, context)
                        true
                    } else {
                        Log.i(TAG, "앱 결제앱 없음")
                        start(intent, context)
                    }
                }
                else -> start(intent, context)
            }
        } else {
            // tel links open the dialer through a VIEW intent; http, https and all other schemes
            // return false and load in the page.
            when (scheme) {
                "tel" -> start(intent, context)
                else -> false
            }
        }
    }

    companion object {
        private const val TAG = "GCS_WV_Client"
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
    }

    /**
     * With URI_INTENT_SCHEME, an intent: link is decoded into its action, package and extras,
     * while any other URI becomes an ACTION_VIEW intent on that URI. That is why tel: and market:
     * links can be started too. A malformed intent: string gives null.
     */
    private fun getIntent(url: String): Intent? {
        return try {
            // Like a browser: only activities that a link may open, whatever the link names
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, which is
     * caught here and gives false, as a missing package name does.
     */
    private fun isExistInfo(intent: Intent?, context: Context): Boolean {
        try {
            intent?.`package`?.let {
                context.packageManager.getPackageInfo(it, PackageManager.GET_ACTIVITIES)
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launcher activity, so an app
     * installed without one counts as absent here even though isExistInfo finds it.
     */
    private fun isExistPackage(intent: Intent?, context: Context): Boolean {
        val packageName = intent?.`package`
        packageName?.let {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(it)
            return launchIntent != null
        } ?: return false
    }

    // A link that can't be parsed, or whose app isn't there, opens nothing and the page stays
    private fun start(intent: Intent?, context: Context): Boolean {
        try {
            context.startActivity(intent ?: return true)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        return true
    }

    private fun gotoMarket(intent: Intent?, context: Context): Boolean {
        val uri = Uri.parse("market://details?id=" + (intent ?: return true).`package`)
        return start(Intent(Intent.ACTION_VIEW, uri), context)
    }
}
