// Robolectric, the app's host here: starts the app as a tap on its launcher icon does, with the
// stand-in proxy up, and runs the main looper while the app's network calls answer on other threads.
// Used by the start command (RunApp) and the tests.
package stubs

import android.os.Looper
import com.tornetor.android.client.view.MainActivity
import com.tornetor.android.client.view.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

object Host {
    /** The launcher's SplashActivity, then, 0.5 s later, the activity it starts, set up. */
    fun launch(): Pair<SplashActivity, ActivityController<MainActivity>> {
        ProxyStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity
        return splash to Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    /** Runs the main looper until [done] holds; fails after ten seconds. */
    fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting on the app" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
