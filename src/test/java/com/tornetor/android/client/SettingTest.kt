/*
 * Robolectric tests of SettingActivity. Each test sets up MainActivity first, because the settings
 * rows load their pages into its web view. It then opens the settings screen and finds views by
 * their text through a depth-first walk of the content tree. The tests cover rows from the stored
 * or default design, the login-state rows, page links, and the push switch with and without system
 * permission.
 */
package com.tornetor.android.client

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.tornetor.android.client.util.PreferenceUtil
import com.tornetor.android.client.view.MainActivity
import com.tornetor.android.client.view.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val loaded get() = shadowOf(MainActivity.binding.webView).lastLoadedUrl

    @Before
    fun mainScreen() {
        ProxyStandIn.start()
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Lists a view followed by every descendant, depth-first in child order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun SettingActivity.all() = views(findViewById(android.R.id.content)!!)

    /**
     * Takes the last match in that order and throws NoSuchElementException when nothing matches.
     */
    private fun SettingActivity.view(text: String) =
        all().filterIsInstance<TextView>().last { it.text.toString() == text }

    private fun SettingActivity.has(text: String) =
        all().any { it is TextView && it.text.toString() == text }

    @Test
    fun `rows come from the default design until the server's is stored, and the version row shows versionName`() {
        // Waits until the release check has stored the server's in_setting, whose rows lack the
        // push row.
        Host.runUntil { PreferenceUtil.getString(app, "in_setting").isNotEmpty() }
        val setting = open()
        assertTrue(setting.has("고객 지원"))
        assertFalse(setting.has("푸쉬알림"))
        assertTrue(setting.has(BuildConfig.VERSION_NAME))
        // With in_setting cleared, a newly opened screen builds its rows from the default design,
        // which includes the push row.
        PreferenceUtil.setString(app, "in_setting", "")
        assertTrue(open().has("푸쉬알림"))
        setting.view("뒤로가기").performClick()
        assertTrue(setting.isFinishing)
    }

    @Test
    fun `login and join show while logged out, logout while logged in, and each opens its page`() {
        // With no login keys stored, login and join are shown and logout is hidden.
        var setting = open()
        assertEquals(View.VISIBLE, setting.view("로그인").visibility)
        assertEquals(View.VISIBLE, setting.view("회원가입").visibility)
        assertEquals(View.GONE, setting.view("로그아웃").visibility)
        setting.view("회원가입").performClick()
        assertEquals(GlobalVars.WEB_DOMAIN + "/member/agreement", loaded)
        assertTrue(setting.isFinishing)

        // auto_login y marks a logged-in user, and the stored channel is put into the logout URL.
        PreferenceUtil.setString(app, "auto_login", "y")
        PreferenceUtil.setString(app, "channel", "naver")
        setting = open()
        assertEquals(View.GONE, setting.view("로그인").visibility)
        setting.view("로그아웃").performClick()
        assertEquals(GlobalVars.WEB_DOMAIN + "/login_process/logout?channel=naver&direct=1", loaded)
    }

    @Test
    fun `notice and 1to1 rows open their pages`() {
        val setting = open()
        // Both rows carry the same label, so order tells them apart: the notice page comes first,
        // then the 1:1 page.
        val rows = setting.all().filterIsInstance<TextView>().filter { it.text == "보기" }
        rows[0].performClick()
        assertEquals(GlobalVars.WEB_DOMAIN + "/board/?id=notice", loaded)
        rows[1].performClick()
        assertEquals(GlobalVars.WEB_DOMAIN + "/mypage/myqna_catalog", loaded)
    }

    @Test
    fun `the push switch stores the choice and sends it to the server with the device's token`() {
        PreferenceUtil.setString(app, "fcm_token", "token-7")
        PreferenceUtil.setString(app, "member_seq", "31")
        val device = "device-1"
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device)
        val switch = open().all().filterIsInstance<SwitchCompat>().single()
        // Each pass flips the switch and expects the stored boolean to match. It also expects y or
        // n to be sent to the server for this device, along with the token and member_seq set up
        // above.
        for ((on, sent) in listOf(true to "y", false to "n")) {
            switch.isChecked = on
            assertEquals(on, PreferenceUtil.getBoolean(app, "notificationSetting"))
            // The test waits until the server records the new value, because the send may finish
            // later.
            Host.runUntil { ProxyStandIn.pushSettings[device]?.get("recv_notice") == sent }
            assertEquals("token-7", ProxyStandIn.pushSettings[device]!!["fcm_token"])
            assertEquals("31", ProxyStandIn.pushSettings[device]!!["member_seq"])
        }
    }

    @Test
    fun `when the system blocks notifications the switch stays off and the hint shows`() {
        PreferenceUtil.setBoolean(app, "notificationSetting", true)
        // The system now reports notifications as disabled, so even a stored true must leave the
        // switch off.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val setting = open()
        val switch = setting.all().filterIsInstance<SwitchCompat>().single()
        assertFalse(switch.isChecked)
        // Turning the switch on is undone, and a hint text is shown instead.
        switch.isChecked = true
        assertFalse(switch.isChecked)
        assertTrue(setting.all().any { it is TextView && it.text.startsWith("푸시 알림 설정은") })
    }
}
