// The app's start as a device would do it, with Robolectric as the host: starts the backend
// stand-in on 127.0.0.1, points the app's base-URL setting at it, lets Robolectric create App and
// launch MainActivity, runs the main looper for start.seconds seconds (launching each activity the
// app starts), then prints the activity on screen and its visible texts and writes
// target/start.png. Run: mvn -B -q test -Dtest=StartApp -Dstart.seconds=8 (see README.md).
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import backend.StandInBackend
import com.valteren.mathsetinfoL1.ui.main.view.App
import com.valteren.mathsetinfoL1.ui.main.view.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = StandInBackend(File("target/start-backend"))
        backend.start()
        System.setProperty("app.base_url", backend.url)
        val app = RuntimeEnvironment.getApplication() as App
        // a device creates the manifest's providers at start: androidx.startup sets up WorkManager
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val seconds = System.getProperty("start.seconds", "8").toLong()
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            val next: Intent? = shadowOf(app).nextStartedActivity
            val target = next?.component?.className ?: continue
            if (target.startsWith(app.packageName)) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(target) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
            }
        }
        val root = activity.window.decorView
        println("Activity on screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
        backend.stop()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
