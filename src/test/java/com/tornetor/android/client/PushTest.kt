/*
 * Robolectric tests of FcmRepository, the app's messaging service. They call handleIntent with
 * intents shaped like the push service's to cover token renewal, notification messages with and
 * without a fetchable image, and a data-only message. They check the posted notification, the
 * stored new_notification flag, and that tapping the notification leads through MainActivity to
 * the notification list.
 */
package com.tornetor.android.client

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import android.view.View
import com.tornetor.android.client.model.repository.FcmRepository
import com.tornetor.android.client.util.PreferenceUtil
import com.tornetor.android.client.view.MainActivity
import com.tornetor.android.client.view.NotificationActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read lists what has been posted to the shadowed NotificationManager up to
     * that point.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun standIn() = ProxyStandIn.start()

    // As the push service hands a message to the app
    private fun deliver(vararg extras: Pair<String, String>) {
        // A message arrives as the RECEIVE action with its extras; the gcm.n.* keys form a
        // notification payload, while other keys are plain data.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // setupService creates the service, and handleIntent runs the service's handling for the
        // intent directly.
        Robolectric.setupService(FcmRepository::class.java).handleIntent(intent)
    }

    // A message whose image an image server answers with [image]
    private fun deliverWithImage(image: MockResponse, vararg extras: Pair<String, String>) {
        // A one-shot image server: it answers the first request with image and is shut down in
        // finally, even if delivery throws.
        val images = MockWebServer()
        images.enqueue(image)
        images.start()
        try {
            deliver("gcm.n.image" to images.url("/sale.png").toString(), *extras)
        } finally {
            images.shutdown()
        }
    }

    @Test
    fun `a new token is stored and sent to the server`() {
        // ANDROID_ID is the key under which pushSettings records this device.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-2")
        Robolectric.setupService(FcmRepository::class.java)
            .handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-new"))
        assertEquals("token-new", PreferenceUtil.getString(app, "fcm_token"))
        assertEquals("token-new", ProxyStandIn.pushSettings["device-2"]!!["fcm_token"])
    }

    @Test
    fun `a message posts a notification whose tap opens the list, and the new mark follows it`() {
        // An 8 by 8 PNG gives the image server a body that can be decoded.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        deliverWithImage(MockResponse().setBody(Buffer().write(png.toByteArray())),
            "gcm.n.e" to "1", "gcm.n.title" to "오늘만 특가", "gcm.n.body" to "지금 확인하세요")
        // single() also asserts that exactly one notification was posted.
        val posted = notifications.single()
        assertEquals("DefaultChannel", posted.channelId)
        assertEquals("오늘만 특가", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("지금 확인하세요", posted.extras.getString(Notification.EXTRA_TEXT))
        assertNotNull(posted.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java))
        assertTrue(PreferenceUtil.getBoolean(app, "new_notification"))

        // Building MainActivity from the notification's saved content intent acts as a tap on the
        // notification.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup()
        assertEquals(View.VISIBLE, MainActivity.binding.notificationNewLabel.visibility)
        val opened = shadowOf(main.get()).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, opened.component!!.className)
        Robolectric.buildActivity(NotificationActivity::class.java, opened).setup()
        // Opening the list clears the flag, so the next resume hides the label.
        assertFalse(PreferenceUtil.getBoolean(app, "new_notification"))
        main.pause().resume()
        assertEquals(View.GONE, MainActivity.binding.notificationNewLabel.visibility)
        // Waits until the release check started by MainActivity has built its tab bar.
        Host.runUntil { MainActivity.binding.bottomNavigation.childCount > 0 }
    }

    @Test
    fun `a message whose image can't be fetched is posted without it`() {
        // A 404 for the image still posts the notification, with its title.
        deliverWithImage(MockResponse().setResponseCode(404), "gcm.n.e" to "1", "gcm.n.title" to "오늘만 특가")
        assertEquals("오늘만 특가", notifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun `a data-only message posts nothing`() {
        deliver("coupon" to "WELCOME10")
        // Without notification keys, nothing is posted and the new mark stays unset.
        assertTrue(notifications.isEmpty())
        assertFalse(PreferenceUtil.getBoolean(app, "new_notification"))
    }
}
