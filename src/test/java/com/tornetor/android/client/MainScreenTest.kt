/*
 * Robolectric tests of MainActivity's screen: web view set-up, the permission request, the install
 * date, the new-notification label, and the tab bar built from the server's design or the bundled
 * default. Each test starts ProxyStandIn, and then start() brings MainActivity up and waits until
 * the release check has filled the tab bar, so tab(i) can read it.
 */
package com.tornetor.android.client

import android.Manifest
import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tornetor.android.client.domain.webview.WebViewJavascriptInterface
import com.tornetor.android.client.model.data.Designs
import com.tornetor.android.client.util.PreferenceUtil
import com.tornetor.android.client.view.MainActivity
import com.tornetor.android.client.view.NotificationActivity
import com.tornetor.android.client.view.SettingActivity
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Host
import stubs.ProxyStandIn
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val binding get() = MainActivity.binding
    /**
     * shadowOf exposes what the web view was asked to do, such as the last loaded URL and the
     * goBack and reload counts.
     */
    private val web get() = shadowOf(binding.webView)

    @Before
    fun standIn() = ProxyStandIn.start()

    /**
     * setup() drives the activity through creation to a resumed, visible state, and the optional
     * intent carries extras such as move.
     */
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also {
        Host.runUntil { binding.bottomNavigation.childCount > 0 }
    }

    /**
     * Each tab is a vertical LinearLayout: the icon is child 0 and, when shown, the text is child
     * 1.
     */
    private fun tab(i: Int) = binding.bottomNavigation.getChildAt(i) as LinearLayout

    @Test
    fun `the main screen sets up the web view, loads the shop, asks for missing permissions and stores the install date`() {
        val main = start().get()
        assertEquals(GlobalVars.WEB_DOMAIN, web.lastLoadedUrl)
        assertTrue(binding.webView.settings.userAgentString.endsWith(GlobalVars.USER_AGENT))
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, binding.webView.settings.mixedContentMode)
        assertTrue(web.getJavascriptInterface(MainActivity.JAVASCRIPT_INTERFACE_NAME) is WebViewJavascriptInterface)
        val asked = shadowOf(main).lastRequestedPermission
        // PermissionUtil's request is expected under code 101 and must include CAMERA.
        assertEquals(101, asked.requestCode)
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.CAMERA))
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), PreferenceUtil.getString(main, "app_install_date"))
    }

    @Test
    fun `the install date is kept from the first start`() {
        // The stored date must survive, because onCreate writes one only while the key is empty.
        PreferenceUtil.setString(RuntimeEnvironment.getApplication(), "app_install_date", "2020-01-02")
        assertEquals("2020-01-02", PreferenceUtil.getString(start().get(), "app_install_date"))
    }

    @Test
    fun `the new-notification label shows while new_notification is set, and move=notification opens the list`() {
        val controller = start()
        assertEquals(View.GONE, binding.notificationNewLabel.visibility)
        PreferenceUtil.setBoolean(controller.get(), "new_notification", true)
        // Pausing and then resuming runs onResume again, which re-reads new_notification.
        controller.pause().resume()
        assertEquals(View.VISIBLE, binding.notificationNewLabel.visibility)

        // A second launch that carries move=notification must open NotificationActivity right
        // away.
        val fromPush = start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("move", "notification"))
        assertEquals(NotificationActivity::class.java.name, shadowOf(fromPush.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun `the server's tab bar colours its texts, hides a text shown N and opens another skill's url`() {
        start()
        assertEquals(android.graphics.Color.rgb(200, 30, 30), (tab(2).getChildAt(1) as TextView).currentTextColor)
        // A single child means tab 4 shows only its icon, because its textDisplay is N.
        assertEquals(1, tab(4).childCount)
        tab(1).performClick()
        assertEquals(GlobalVars.WEB_DOMAIN + "/goods/catalog", web.lastLoadedUrl)
    }

    @Test
    fun `the default design gives six tabs whose skills work`() {
        val main = start().get()
        // Decoding the bundled default and calling bottomNavigationSetting again replaces the
        // server's tabs with six new ones.
        main.bottomNavigationSetting(Json { ignoreUnknownKeys = true }.decodeFromString(Designs.serializer(), GlobalVars.DEFAULT_DESIGN))
        assertEquals(listOf("이전", "새로고침", "홈", "공유", "알림보기", "설정"),
            (0 until 6).map { (tab(it).getChildAt(1) as TextView).text.toString() })
        val icons = listOf(R.drawable.chevron_left, R.drawable.arrow_counterclockwise, R.drawable.house,
            R.drawable.square_and_arrow_up, R.drawable.bell, R.drawable.gearshape)
        assertEquals(icons, (0 until 6).map { shadowOf((tab(it).getChildAt(0) as ImageView).drawable).createdFromResId })

        // While canGoBack is false the back tab does nothing; after setCanGoBack(true), it calls
        // goBack once.
        tab(0).performClick()
        assertEquals(0, web.goBackInvocations)
        web.setCanGoBack(true)
        tab(0).performClick()
        assertEquals(1, web.goBackInvocations)
        tab(1).performClick()
        assertEquals(1, web.reloadInvocations)
        binding.webView.loadUrl("https://store.example/goods/view?no=7")
        tab(3).performClick()
        // The started activity is the chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://store.example/goods/view?no=7", share.getStringExtra(Intent.EXTRA_TEXT))
        tab(2).performClick()
        // The home tab loads WEB_DOMAIN itself.
        assertEquals(GlobalVars.WEB_DOMAIN, web.lastLoadedUrl)
        tab(4).performClick()
        assertEquals(NotificationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tab(5).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
