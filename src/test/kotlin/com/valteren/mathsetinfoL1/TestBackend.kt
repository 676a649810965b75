package com.valteren.mathsetinfoL1

import android.os.Looper
import backend.StandInBackend
import java.nio.file.Files
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in of stubs/, started once per test JVM (surefire forks one JVM per test
 * class) and set as the app's base URL before RetrofitBuilder is first used.
 */
object TestBackend {
    val server: StandInBackend by lazy {
        StandInBackend(Files.createTempDirectory("backend").toFile()).also {
            it.start()
            System.setProperty("app.base_url", it.url)
        }
    }

    /** Runs the main looper while background work (network, Room) finishes, until done() or timeout. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
