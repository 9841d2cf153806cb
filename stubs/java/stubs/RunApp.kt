// The start command (README): `mvn -q test -Dtest=RunApp`. Starts the app under Robolectric, its host
// here, as a tap on its icon does, with the stand-in proxy up, and prints what the main screen holds.
// Surefire's default name patterns leave it out of the test suite.
package stubs

import android.widget.LinearLayout
import android.widget.TextView
import com.tornetor.android.client.view.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RunApp {
    @Test
    fun start() {
        val (splash, main) = Host.launch()
        val binding = MainActivity.binding
        Host.runUntil { binding.bottomNavigation.childCount > 0 }
        val tabs = (0 until binding.bottomNavigation.childCount).map { i ->
            val tab = binding.bottomNavigation.getChildAt(i) as LinearLayout
            (0 until tab.childCount).map { tab.getChildAt(it) }.filterIsInstance<TextView>()
                .joinToString { it.text } .ifEmpty { "(icon only)" }
        }
        val notice = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text
        println("""
            |SplashActivity finished: ${splash.isFinishing}
            |${main.get().javaClass.simpleName} running: ${!main.get().isFinishing}
            |web view: ${shadowOf(binding.webView).lastLoadedUrl}
            |tab bar: ${tabs.joinToString(" | ")}
            |notice: ${notice ?: "none"}
            |new-notification label shown: ${binding.notificationNewLabel.isShown}
            """.trimMargin())
    }
}
