/*
 * Hosts the shop's web view and a bottom tab bar built from a design. onCreate attaches the web
 * view's clients, bridge and download listener, then loads WEB_DOMAIN. It also records a
 * first-launch date and starts a coroutine whose release check later builds the tabs through
 * bottomNavigationSetting. Tab taps go to tabAction, which drives the same web view or opens the
 * notification and setting screens. The binding sits in the companion object so other screens and
 * handlers can reach the current web view.
 */
package com.tornetor.android.client.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tornetor.android.client.GlobalVars
import com.tornetor.android.client.databinding.ActivityMainBinding
import com.tornetor.android.client.domain.webview.WebChromeClient
import com.tornetor.android.client.domain.webview.WebViewClient
import com.tornetor.android.client.domain.webview.WebViewFileDownloadListener
import com.tornetor.android.client.domain.webview.WebViewFileUpload
import com.tornetor.android.client.domain.webview.WebViewJavascriptInterface
import com.tornetor.android.client.domain.webview.WebViewSetting
import com.tornetor.android.client.model.data.BottomNavigationData
import com.tornetor.android.client.model.data.Designs
import com.tornetor.android.client.util.AppDisplayUnitUtil
import com.tornetor.android.client.util.PermissionUtil
import com.tornetor.android.client.util.PreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Each onCreate replaces it, so it points at the views of the most recently created
         * MainActivity, and reading it before any onCreate throws.
         */
        lateinit var binding: ActivityMainBinding

        // 웹 페이지에서 window.android.postMessage(...)로 호출
        const val JAVASCRIPT_INTERFACE_NAME = "android"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // WebView Setting
        WebViewSetting(binding.webView)
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = WebChromeClient(this)
        binding.webView.setDownloadListener(WebViewFileDownloadListener(this))
        binding.webView.addJavascriptInterface(WebViewJavascriptInterface(this), JAVASCRIPT_INTERFACE_NAME)
        binding.webView.loadUrl(GlobalVars.WEB_DOMAIN)

        // 미 동의 권한 요청
        if (PermissionUtil.checkPermissions(this)) {
            PermissionUtil.requestPermission(this)
        }

        // 앱 설치일 저장 (알림 목록 조회 시작일)
        val df = SimpleDateFormat("yyyy-MM-dd")
        // Written only while the value is empty, so the first launch's date is kept across later
        // starts.
        if (PreferenceUtil.getString(this, "app_install_date").isEmpty()) {
            PreferenceUtil.setString(this, "app_install_date", df.format(Date()))
        }

        // 앱 상태 확인, 하단 네비게이션 설정
        CoroutineScope(Dispatchers.Main).launch {
            // Dispatchers.Main posts the work, so it runs on the main thread after onCreate
            // returns, where building views is allowed.
            checkAppRelease(this@MainActivity, Calendar.getInstance(), df)
        }

        // 푸시 알림을 눌러 들어온 경우 알림 목록으로 이동
        if (intent.getStringExtra("move") == "notification") {
            // Reached only when the move extra equals notification; getStringExtra gives null
            // without that extra, so a normal launch stays on this screen.
            startActivity(Intent(this, NotificationActivity::class.java))
        }
    }

    /**
     * Re-reads the flag on every resume, so coming back from the notification list, which clears
     * it, hides the label.
     */
    override fun onResume() {
        super.onResume()
        // 새 알림 표시
        binding.notificationNewLabel.visibility =
            if (PreferenceUtil.getBoolean(this, "new_notification")) View.VISIBLE else View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is passed on, and WebViewFileUpload ignores any request code other than its
        // own.
        super.onActivityResult(requestCode, resultCode, data)
        // 파일 선택 결과를 웹 페이지로 전달
        WebViewFileUpload.onActivityResult(requestCode, resultCode, data)
    }

    // 하단 네비게이션 설정
    fun bottomNavigationSetting(design: Designs) {
        val dp = AppDisplayUnitUtil(this)
        // The old tabs are removed first, so a second call replaces the bar instead of adding to
        // it.
        binding.bottomNavigation.removeAllViews()
        binding.bottomNavigation.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(rgb(design.topColor), rgb(design.bottomColor))
        )

        for (tab in design.tab) {
            val button = LinearLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(0, dp.getDpToPx(5f), 0, dp.getDpToPx(5f))
                setOnClickListener { tabAction(tab) }
            }
            button.addView(ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(dp.getDpToPx(24f), dp.getDpToPx(24f))
                // The icon name is looked up as a drawable resource after a .png suffix is
                // dropped; for example, house.png looks up R.drawable.house.
                setImageResource(resources.getIdentifier(tab.icon.removeSuffix(".png"), "drawable", packageName))
            })
            // A textDisplay of N or n leaves the text out, so the icon is child 0 and, when shown,
            // the text is child 1.
            if (!tab.textDisplay.equals("N", ignoreCase = true)) {
                button.addView(TextView(this).apply {
                    text = tab.text
                    gravity = Gravity.CENTER
                    textSize = tab.textSize.toFloatOrNull() ?: 12F
                    if (tab.textColor.isNotEmpty()) {
                        setTextColor(rgb(tab.textColor))
                    }
                })
            }
            binding.bottomNavigation.addView(button)
        }
    }

    // 탭 기능
    private fun tabAction(tab: BottomNavigationData) {
        val webView = binding.webView
        // Any skill not listed falls to the else branch, which treats tab.url as a path under
        // WEB_DOMAIN, for example /goods/catalog.
        when (tab.skill) {
            "back" -> if (webView.canGoBack()) webView.goBack()
            "refresh" -> webView.reload()
            "home" -> webView.loadUrl(GlobalVars.WEB_DOMAIN)
            "share" -> {
                val share = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, webView.url)
                }
                startActivity(Intent.createChooser(share, null))
            }
            "alrim" -> startActivity(Intent(this, NotificationActivity::class.java))
            "setting" -> startActivity(Intent(this, SettingActivity::class.java))
            else -> webView.loadUrl(GlobalVars.WEB_DOMAIN + tab.url)
        }
    }

    // "r,g,b" -> Color
    private fun rgb(value: String): Int {
        // Splits on commas and trims each part, so "200, 30, 30" gives Color.rgb(200, 30, 30).
        // Fewer than three parts, or a part that is not a number, throws, and any part after the
        // third is ignored.
        val (r, g, b) = value.split(",").map { it.trim().toInt() }
        return Color.rgb(r, g, b)
    }
}
