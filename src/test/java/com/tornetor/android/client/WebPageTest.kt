package com.tornetor.android.client

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.tornetor.android.client.domain.webview.WebViewJavascriptInterface
import com.tornetor.android.client.util.PreferenceUtil
import com.tornetor.android.client.view.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.ProxyStandIn

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    private lateinit var main: MainActivity
    /**
     * Read from the class-level MainActivity.binding on every use rather than stored, so each test
     * sees the binding that is present after mainScreen has set up its activity.
     */
    private val webView get() = MainActivity.binding.webView

    @Before
    fun mainScreen() {
        ProxyStandIn.start()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun `the page's memberinfo message stores the member and logout clears it`() {
        val bridge = shadowOf(webView).getJavascriptInterface(MainActivity.JAVASCRIPT_INTERFACE_NAME) as WebViewJavascriptInterface
        bridge.postMessage("memberInfo?{\"member_seq\":\"42\",\"channel\":\"kakao\",\"key\":\"\",\"api_key\":\"k-9\"}")
        // Traced from the message above: member_seq 42 and channel kakao are stored as sent,
        // api_key k-9 ends up under "key" rather than the message's empty key, and auto_login
        // becomes y.
        assertEquals(listOf("42", "kakao", "k-9", "y"), listOf("member_seq", "channel", "key", "auto_login").map { PreferenceUtil.getString(main, it) })
        bridge.postMessage("logout")
        // After logout the three member fields read as empty strings and auto_login as n.
        assertEquals(listOf("", "", "", "n"), listOf("member_seq", "channel", "key", "auto_login").map { PreferenceUtil.getString(main, it) })
    }

    /**
     * A main-frame GET request with a user gesture and no headers; only the URL varies between
     * calls.
     */
    private fun follow(url: String): Boolean = webView.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    @Test
    fun `tel starts the dialer, a missing app's intent opens its store page, payment apps start, other links stay`() {
        // Drops anything started during setup, so each nextStartedActivity below pops only what
        // follow started, in order.
        shadowOf(main).clearNextStartedActivities()
        assertTrue(follow("tel:0215881234"))
        assertEquals(Uri.parse("tel:0215881234"), shadowOf(main).nextStartedActivity.data)
        assertTrue(follow("intent://pay#Intent;scheme=ispmobile;package=kvp.jjy.MispAndroid320;end"))
        assertEquals(Uri.parse("market://details?id=kvp.jjy.MispAndroid320"), shadowOf(main).nextStartedActivity.data)
        assertTrue(follow("ispmobile://TID=123#Intent;component=kvp.jjy.MispAndroid320/.PayActivity;end"))
        val payment = shadowOf(main).nextStartedActivity
        assertEquals("ispmobile", payment.scheme)
        // The component named in the link's #Intent part is not kept, and the started intent is
        // marked browsable.
        assertNull(payment.component)
        assertTrue(payment.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertFalse(follow("https://store.example/goods/view?no=1"))
        // An https link returns false, so the web view loads it itself and no activity is queued.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun `a payment link whose app and store aren't installed leaves the page as it is`() {
        // With this set, Robolectric makes startActivity throw when nothing resolves the intent;
        // both links still return true, so the failure is caught and the page is not navigated.
        shadowOf(main.application).checkActivities(true)
        assertTrue(follow("ispmobile://TID=123"))
        assertTrue(follow("intent://pay#Intent;scheme=ispmobile;package=kvp.jjy.MispAndroid320;end"))
    }

    @Test
    fun `a pop-up window opens in a dialog that the page closes`() {
        val message = Message.obtain(Handler(Looper.getMainLooper()))
        // onCreateWindow is expected to put the new web view into this transport, as WebView does
        // when a page opens a window.
        message.obj = webView.WebViewTransport()
        assertTrue(webView.webChromeClient!!.onCreateWindow(webView, false, true, message))
        val popup = (message.obj as WebView.WebViewTransport).webView!!
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The pop-up web view is the first child of the dialog's content view.
        assertEquals(popup, dialog.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))
        popup.webChromeClient!!.onCloseWindow(popup)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun `the file chooser hands the chosen file, or null when cancelled, back to the page`() {
        val received = mutableListOf<Array<Uri>?>()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        val chosen = Uri.parse("content://media/external/images/1")
        // The chooser is opened once per case, so each round registers a new callback; the first
        // round returns a picked URI, the second a cancel with no data.
        for ((result, data) in listOf(Activity.RESULT_OK to Intent().setData(chosen), Activity.RESULT_CANCELED to null)) {
            webView.webChromeClient!!.onShowFileChooser(webView, ValueCallback { received.add(it) }, params)
            val request = shadowOf(main).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            // Robolectric passes this result to the activity's onActivityResult, which is expected
            // to hand it to the pending callback.
            shadowOf(main).receiveResult(request.intent, result, data)
        }
        assertArrayEquals(arrayOf(chosen), received[0])
        assertNull(received[1])
    }

    @Test
    fun `a download is queued into Downloads with a toast, and a blob link queues nothing`() {
        shadowOf(webView).downloadListener.onDownloadStart("blob:https://store.example/8f2c", "agent", null, "application/pdf", 1024)
        // A blob URL neither shows a toast nor queues a request; the count of 1 below confirms the
        // latter.
        assertNull(ShadowToast.getLatestToast())
        shadowOf(webView).downloadListener.onDownloadStart("https://store.example/files/guide.pdf", "agent",
            "attachment; filename=\"guide.pdf\"", "application/pdf", 1024)
        val downloads = shadowOf(main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(Uri.parse("https://store.example/files/guide.pdf"), request.uri)
        // The file name comes from the Content-Disposition header, and the file goes to the public
        // Downloads directory.
        assertTrue(request.destination.toString().endsWith("/${Environment.DIRECTORY_DOWNLOADS}/guide.pdf"))
        assertEquals("파일을 다운로드합니다", ShadowToast.getTextOfLatestToast())
    }
}
