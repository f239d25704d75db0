/*
 * Part of the Android stand-in host (Robolectric): it plays ActivityManager for the services that
 * the app starts, which Robolectric only records.
 */
package stubs.host

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Plays the part of ActivityManager for started services under Robolectric (which only records
 * startService/startForegroundService intents): each intent the app (or a service) started is delivered with
 * onStartCommand to the running instance of its component, created first if needed, as Android does; a service
 * that called stopSelf(startId) with its latest startId is destroyed. An IntentService therefore runs its
 * onHandleIntent on its own worker HandlerThread, for real.
 *
 * Everything here runs on the test (= main) thread; call [pump] / [runUntil] while waiting, so that the main
 * looper is idled too: LocalBroadcastManager, and anything else the service posts to the main thread, delivers there.
 */
class ServiceHost(private val context: Context) {
    private class Running(val controller: ServiceController<out Service>, var lastStartId: Int = 0)
    private val running = LinkedHashMap<String, Running>()
    private var nextStartId = 1
    /** Every intent delivered, in order (e.g. to see the library restart itself). */
    val delivered = mutableListOf<Intent>()

    /** Optional: advance Robolectric's fake clock by the real time that passed since the last pump (see [runUntil]). */
    var followRealTime = true
    private var lastPumpNanos = System.nanoTime()

    fun pump() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "pump() belongs on the main (test) thread" }
        if (followRealTime) {
            val now = System.nanoTime()
            val ms = (now - lastPumpNanos) / 1_000_000
            if (ms > 0) { ShadowSystemClock.advanceBy(Duration.ofMillis(ms)); lastPumpNanos += ms * 1_000_000 }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val instrumentation = shadowOf(context.applicationContext as android.app.Application)
        while (true) {
            val intent = instrumentation.nextStartedService ?: break
            val component = requireNotNull(intent.component) { "implicit service intents are not supported: $intent" }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(component.className) as Class<out Service>
            val r = running.getOrPut(component.className) { Running(Robolectric.buildService(cls, intent).create()) }
            r.lastStartId = nextStartId++
            delivered += intent
            r.controller.withIntent(intent).startCommand(0, r.lastStartId)
        }
        val it = running.values.iterator()
        while (it.hasNext()) {
            val r = it.next()
            val shadow = shadowOf(r.controller.get())
            // Android: stopSelf(id) stops the service only if id is the latest startId; stopSelf() always
            if (shadow.isStoppedBySelf && (shadow.stopSelfId == r.lastStartId || shadow.stopSelfId == 0)) {
                r.controller.destroy(); it.remove()
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Pump until [done] (checked on the main thread after each pump) or fail after [timeoutMs] of real time. */
    fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val deadline = System.nanoTime() + timeoutMs * 1_000_000
        while (true) {
            pump()
            if (done()) return
            check(System.nanoTime() < deadline) { "timed out after $timeoutMs ms" }
            Thread.sleep(5)
        }
    }

    val isIdle: Boolean get() = running.isEmpty()

    /** @After: destroy whatever still runs (IntentService.onDestroy quits its worker looper). */
    fun shutdown() {
        running.values.forEach { runCatching { it.controller.destroy() } }
        running.clear()
    }
}
