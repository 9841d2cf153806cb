/*
 * Robolectric tests of NotificationActivity's list of pushes. Each test first sets up
 * MainActivity, whose binding supplies the web view that a row's link loads into. open() then
 * stores the install date that bounds the list and sets new_notification, so the test can check
 * that the list clears it.
 */
package com.tornetor.android.client

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornetor.android.client.util.PreferenceUtil
import com.tornetor.android.client.view.MainActivity
import com.tornetor.android.client.view.NotificationActivity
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
class NotificationListTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun mainScreen() {
        ProxyStandIn.start()
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun open(installDate: String): NotificationActivity {
        PreferenceUtil.setString(app, "app_install_date", installDate)
        PreferenceUtil.setBoolean(app, "new_notification", true)
        return Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
    }

    /**
     * Waits for the adapter, then measures and lays out the list at 480 by 2000 px so the
     * RecyclerView creates its row views; without a layout pass, childCount stays 0.
     */
    private fun rows(list: NotificationActivity): RecyclerView {
        val view = list.findViewById<RecyclerView>(R.id.notificationView)!!
        Host.runUntil { view.adapter != null }
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 2000)
        return view
    }

    /**
     * Reads the text of view id inside the row-th child that is laid out.
     */
    private fun RecyclerView.text(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id)!!.text.toString()

    @Test
    fun `the list shows the pushes sent since install, clears the new mark, and a row with a link opens it`() {
        // An install date before the pushes gives two rows, and opening the list clears
        // new_notification.
        val list = open("2026-09-01")
        assertFalse(PreferenceUtil.getBoolean(app, "new_notification"))
        val view = rows(list)
        assertEquals(2, view.childCount)
        assertEquals("주말 특가", view.text(0, R.id.notification_item_title))
        assertEquals("이번 주말 전 상품 20% 할인", view.text(0, R.id.notification_item_content))
        assertEquals("2026-11-20 10:00:00", view.text(0, R.id.notification_item_date))
        assertEquals(View.VISIBLE, view.getChildAt(0).findViewById<View>(R.id.notification_item_image)!!.visibility)
        assertEquals(View.GONE, view.getChildAt(1).findViewById<View>(R.id.notification_item_image)!!.visibility)
        assertEquals(View.GONE, list.findViewById<View>(R.id.notificationViewEmptyData)!!.visibility)

        // A row without a link does nothing, while a row with a link loads it in the main web view
        // and closes the list.
        view.getChildAt(1).performClick()
        assertFalse(list.isFinishing)
        view.getChildAt(0).performClick()
        assertEquals("https://store.example/goods/sale", shadowOf(MainActivity.binding.webView).lastLoadedUrl)
        assertTrue(list.isFinishing)
    }

    @Test
    fun `an empty list shows the empty text and the back image closes`() {
        // An install date after every push leaves the list empty, so the empty-data view is shown.
        val list = open("2999-01-01")
        assertEquals(0, rows(list).childCount)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.notificationViewEmptyData)!!.visibility)
        // The previous button closes the list.
        list.findViewById<View>(R.id.notification_activity_prev_button)!!.performClick()
        assertTrue(list.isFinishing)
    }
}
