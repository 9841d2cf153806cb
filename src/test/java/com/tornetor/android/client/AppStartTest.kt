/*
 * Robolectric tests of app start: the splash screen's timed hand-off, and how MainActivity's
 * release check reacts to the shop record that ProxyStandIn holds for GlobalVars.SHOP_SNO. Tests
 * that change that record put it back in finally, so later tests see the original.
 */
package com.tornetor.android.client

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonParser
import com.tornetor.android.client.util.PreferenceUtil
import com.tornetor.android.client.view.MainActivity
import com.tornetor.android.client.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.Host
import stubs.ProxyStandIn
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A getter, so each use reads the tab bar of whichever MainActivity was created last.
     */
    private val nav get() = MainActivity.binding.bottomNavigation

    @Test
    fun `the launcher's splash shows app_splash, opens MainActivity after half a second and finishes`() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // The splash layout is expected to be content's first child, a LinearLayout whose first
        // child is the logo.
        val logo = (splash.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout).getChildAt(0)
        assertEquals(R.drawable.app_splash, shadowOf((logo as ImageView).drawable).createdFromResId)

        // Nothing may start before the delay has passed.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        // Advancing the main looper by 500 ms runs the delayed start of MainActivity.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun `the release check stores the server's settings, shows the expiry notice and builds the server's tab bar`() {
        val main = Host.launch().second.get()
        // The release check's coroutine fills the tab bar, so the checks below wait for it.
        Host.runUntil { nav.childCount > 0 }

        val record = ProxyStandIn.shops[GlobalVars.SHOP_SNO]!!
        // The values are compared as parsed JSON trees, so formatting and key order in the stored
        // string do not matter.
        assertEquals(record.get("in_setting"), JsonParser.parseString(PreferenceUtil.getString(main, "in_setting")))
        assertEquals(record.get("design"), JsonParser.parseString(PreferenceUtil.getString(main, "design")))
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice.isShowing)
        assertEquals("앱이 만료되었습니다.", notice.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(5, nav.childCount)
        assertEquals("메인", ((nav.getChildAt(0) as LinearLayout).getChildAt(1) as TextView).text)
        assertFalse(main.isFinishing)
    }

    @Test
    fun `a service period that has not ended shows no notice`() {
        val record = ProxyStandIn.shops[GlobalVars.SHOP_SNO]!!
        // deepCopy leaves the shared record untouched, and the period's end is moved far ahead so
        // the period is still open.
        val open = record.deepCopy().apply {
            getAsJsonObject("data").getAsJsonObject("period").addProperty("end", "2999-12-31")
        }
        ProxyStandIn.shops[GlobalVars.SHOP_SNO] = open
        try {
            Host.launch()
            Host.runUntil { nav.childCount > 0 }
            assertNull(ShadowDialog.getLatestDialog())
        } finally {
            ProxyStandIn.shops[GlobalVars.SHOP_SNO] = record
        }
    }

    @Test
    fun `a shop the server does not hold gets the default tab bar, a toast, and the screen closes`() {
        // Without a record for the shop, the app falls back to the default design's six tabs,
        // shows a toast and finishes.
        val record = ProxyStandIn.shops.remove(GlobalVars.SHOP_SNO)!!
        try {
            val main = Host.launch().second.get()
            Host.runUntil { main.isFinishing }
            assertEquals("앱을 이용할 수 없습니다!", ShadowToast.getTextOfLatestToast())
            assertEquals(6, nav.childCount)
        } finally {
            ProxyStandIn.shops[GlobalVars.SHOP_SNO] = record
        }
    }
}
