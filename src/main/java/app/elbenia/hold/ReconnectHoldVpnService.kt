/*
 * Holds a VPN interface that takes all IPv4 and IPv6 traffic and discards it, while chosen apps
 * stay outside, for a bounded time. arm establishes or reuses the descriptor, sets a ceiling in
 * state and mirrors it into HoldTimer's deadline under its lock, then pauses analytics behind a
 * marker file. release checks the owner and may defer once for a network, then calls teardown.
 * teardown clears the state, deadline, network callback, marker, descriptor and keep-alive
 * binding, then stops the service. All timed work runs on the main-looper handler, which teardown
 * empties.
 */
package app.elbenia.hold

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Log
import app.ultra.PackageFilter
import com.google.firebase.analytics.FirebaseAnalytics
import holdstate.HoldState
import app.vpn2.HoldBinder
import app.vpn2.HoldTimer
import app.vpn2.NetworkWatcher
import holdsupport.UnbindEvent
import java.io.File
import java.io.FileInputStream
import kotlin.math.min

class ReconnectHoldVpnService : VpnService() {

    companion object {
        private const val TAG = "MeduzaReconnectHold"
        const val ACTION_HOLD = "app.elbenia.hold.LOCAL"
        const val ACTION_KEEP = "app.elbenia.hold.KEEP"
        const val PAUSE_MARKER = "reconnect_hold_ga4_paused"
        /**
         * Default ceiling for a null or non-positive request; other requests are clamped to 5–120
         * s, and no ceiling ends more than 150 s after the first arm of a hold.
         */
        private const val DEFAULT_CEILING_MS = 75_000L
        private const val CEILING_FLOOR_MS = 5_000L
        private const val CEILING_CAP_MS = 120_000L
        private const val UPSTREAM_WATCHDOG_MS = 5_000L
        private const val ABSOLUTE_CAP_MS = 150_000L

        @JvmStatic
        fun isHoldIntent(intent: Intent?): Boolean {
            val action = intent?.action ?: return false
            return action == ACTION_HOLD || action == ACTION_KEEP
        }
    }

    val handler = Handler(Looper.getMainLooper())
    val state = HoldState()
    val binder = HoldBinder(this)
    var holdDescriptor: ParcelFileDescriptor? = null
    var keepAliveConnection: ServiceConnection? = null
    /**
     * teardown calls each callback with false after swapping in a fresh list, so a callback that
     * adds to the list lands in the new one.
     */
    var pendingReleases: ArrayList<(Boolean) -> Unit> = ArrayList()
    /**
     * The bypass list, upstream and app-outside flag of the latest arm; a difference from the
     * previous arm forces a new descriptor.
     */
    var request: Triple<List<String>, String?, Boolean>? = null
    val networks = LinkedHashSet<Network>()
    @Volatile var network: Network? = null
    var networkWatcher: NetworkWatcher? = null
    @Volatile var tunnelReady = false
    var waitingForNetwork = false
    val releaseTask = Runnable { teardown("ceiling reached") }

    override fun onBind(intent: Intent?): IBinder? =
        if (isHoldIntent(intent)) binder else super.onBind(intent)

    // An unbind from a binding other than the hold's own: while a ceiling is set,
    // the hold is kept until its owner releases it; otherwise it is released.
    override fun onUnbind(intent: Intent?): Boolean {
        if (!isHoldIntent(intent)) {
            val event = UnbindEvent.SYSTEM_UNBIND
            when (event) {
                UnbindEvent.SYSTEM_UNBIND ->
                    if (state.ceiling != null) {
                        Log.i(
                            TAG,
                            "system binding gone (new engine's establish); hold kept until the owner releases"
                        )
                    } else {
                        release(null, "superseded by the new tunnel")
                    }
                UnbindEvent.REVOKE, UnbindEvent.DESTROY -> release(null, "superseded by the new tunnel")
            }
        }
        return super.onUnbind(intent)
    }

    fun arm(
        owner: Long,
        ceilingMs: Long?,
        bypassedPackages: List<String>,
        upstream: String?,
        appOutsideMode: Boolean,
        restart: Boolean
    ): Boolean {
        val previousRequest = request
        request = Triple(bypassedPackages, upstream, appOutsideMode)

        // Counts known networks other than the current one; a count of zero together with a ready
        // tunnel lets an armed hold rebuild.
        val outsideCount = networks.count { it != network }
        val descriptor = holdDescriptor
        var retired: ParcelFileDescriptor? = null
        if (descriptor != null) {
            val ready = tunnelReady
            val requestChanged = previousRequest != null && previousRequest != request
            // Examples: ready with one outside network gives no rebuild even on restart; not ready
            // with restart rebuilds; ready, already armed and no outside networks rebuilds. On the
            // first arm previousRequest is null, so requestChanged is false.
            val rebuild = (!ready || outsideCount <= 0) &&
                (restart || state.ceiling != null && ready && outsideCount == 0 || requestChanged)
            if (rebuild) {
                // The old descriptor is closed only once a new one is established.
                retired = descriptor
                holdDescriptor = null
            }
        }
        if (holdDescriptor == null) {
            // Both default routes send every packet into this interface, and its DNS servers are
            // the interface's own.
            val builder = Builder()
                .setSession("ElbeNia")
                .setMtu(1280)
                .addAddress("10.203.255.2", 32)
                .addAddress("fd6d:6564:757a:ff::2", 128)
                .addRoute("0.0.0.0", 0)
                .addRoute("::", 0)
                .addDnsServer("10.203.255.1")
                .addDnsServer("fd6d:6564:757a:ff::1")
                .setBlocking(true)
            // xray: own package plus the raw list. wireguard without app-outside: trimmed names
            // that match the pattern, deduplicated in order. Other upstreams without app-outside,
            // except openvpn: sanitized list. Otherwise: own package plus the sanitized list.
            val bypass: List<String> = if (upstream == "xray") {
                listOf(packageName) + bypassedPackages
            } else if (!appOutsideMode && upstream != "openvpn") {
                if (upstream == "wireguard") {
                    LinkedHashSet(
                        bypassedPackages.map { it.trim() }.filter { PackageFilter.packageNamePattern.matches(it) }
                    ).toList()
                } else {
                    PackageFilter.sanitizePackages(packageName, bypassedPackages) as List<String>
                }
            } else {
                listOf(packageName) + PackageFilter.sanitizePackages(packageName, bypassedPackages) as List<String>
            }
            // Each accepted name becomes a disallowed application, so its traffic bypasses the
            // hold; only the count is logged.
            val result = PackageFilter.filterPackages(bypass, emptySet<String>()) { builder.addDisallowedApplication(it as String) }
            // Only xray sets metered, and only on API 29 and later; other upstreams keep the
            // platform default.
            val metered: Boolean? = if (upstream == "xray") false else null
            if (metered != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    builder.setMetered(metered)
                }
            }
            Log.i(
                TAG,
                "hold apps for ${upstream ?: "unknown"}" +
                    (if (appOutsideMode) " (app outside)" else "") +
                    ": ${result.size} outside"
            )

            val freshDescriptor = try {
                // establish returns null when the app has not been granted VPN permission, and
                // that path is handled the same as a thrown error.
                builder.establish()
            } catch (e: Exception) {
                Log.w(TAG, "hold refused: establish failed (${e.message})")
                null
            }
            if (freshDescriptor == null) {
                // On failure the previous descriptor stays in use, ready and on its network as
                // before, so an existing hold is not lost.
                if (retired != null) {
                    holdDescriptor = retired
                }
                return false
            }
            holdDescriptor = freshDescriptor
            // A new interface starts not ready and with no current network, whatever the old one
            // had.
            tunnelReady = false
            network = null
            retired?.let {
                try {
                    it.close()
                } catch (e: Exception) {
                }
            }

            // The reader drains packets so they are dropped; it ends on EOF or on the error raised
            // when the descriptor closes.
            Thread({
                try {
                    FileInputStream(freshDescriptor.fileDescriptor).use { input ->
                        while (input.read() != -1) {
                            // Release closes the descriptor and this read exits on EOF.
                        }
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "hold descriptor reader stopped: ${e.message}")
                }
            }, "meduza-reconnect-hold").start()

            if (keepAliveConnection == null) {
                var keptAlive = false
                // The binding only keeps the service alive.
                val binding = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
                    override fun onServiceDisconnected(name: ComponentName?) {}
                }
                try {
                    // onBind answers ACTION_KEEP with the binder, and the connection is stored
                    // only if binding succeeded, so teardown unbinds only a real binding.
                    keptAlive = bindService(
                        Intent(this, ReconnectHoldVpnService::class.java).setAction(ACTION_KEEP),
                        binding,
                        Context.BIND_AUTO_CREATE
                    )
                } catch (e: Exception) {
                    Log.w(TAG, "keep-alive binding refused (${e.message})")
                }
                if (keptAlive) keepAliveConnection = binding
            }
        }

        val now = SystemClock.elapsedRealtime()
        state.owner = owner
        // armedAt is set by the first arm and survives re-arms until teardown, so the 150 s cap
        // runs from the start of the hold.
        val since = state.armedAt ?: now.also { state.armedAt = it }
        val computed =
            if (ceilingMs != null && ceilingMs > 0L) ceilingMs.coerceIn(CEILING_FLOOR_MS, CEILING_CAP_MS)
            else DEFAULT_CEILING_MS
        // Example: first arm at t=0, re-arm at t=100000 asking 200000 → clamped to 120000 →
        // min(220000, 150000) = 150000, leaving 50000 ms.
        val ceiling = min(now + computed, since + ABSOLUTE_CAP_MS)
        state.ceiling = ceiling

        val remaining = (ceiling - now).coerceAtLeast(0L)
        // A re-arm at or after the absolute cap tears the hold down instead of extending it.
        if (remaining <= 0L) {
            teardown("ceiling reached")
            return false
        }
        // Replaces any earlier ceiling task, so only the latest ceiling ends the hold.
        handler.removeCallbacks(releaseTask)
        handler.postDelayed(releaseTask, remaining)
        // The deadline is updated and waiters woken under the lock; listeners are told true only
        // when the old deadline had already passed, and they run outside the lock.
        val wasLapsed = synchronized(HoldTimer.lock) {
            val lapsed = HoldTimer.deadline <= HoldTimer.clock()
            HoldTimer.deadline = HoldTimer.clock() + remaining.coerceAtLeast(0L)
            (HoldTimer.lock as Object).notifyAll()
            lapsed
        }
        if (wasLapsed) {
            for (listener in HoldTimer.listeners) {
                try {
                    listener(true)
                } catch (e: Exception) {
                }
            }
        }

        val app = applicationContext
        val marker = File(app.noBackupFilesDir, PAUSE_MARKER)
        // The marker is written once per hold; its presence tells teardown and
        // ReconnectHoldRecoveryProvider to resume analytics. If writing fails, analytics are not
        // paused.
        if (!marker.exists()) {
            try {
                marker.writeText("1")
                runCatching { FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(false) }
            } catch (e: Exception) {
            }
        }
        Log.i(TAG, "hold armed for $remaining ms")
        return true
    }

    /**
     * A null owner, or no owner on record, skips the owner check.
     */
    fun release(owner: Long?, reason: String) {
        val currentOwner = state.owner
        if (owner != null && currentOwner != null && owner != currentOwner) {
            Log.i(TAG, "release by a former owner ignored: $reason")
            return
        }
        // While the new tunnel has no network yet, teardown is deferred once. Later calls are
        // ignored, and the watchdog tears down after 5 s unless a teardown comes first and
        // removes it.
        if (holdDescriptor != null && !tunnelReady && networkWatcher != null) {
            // Repeated releases while waiting neither extend nor restart the watchdog.
            if (waitingForNetwork) return
            waitingForNetwork = true
            Log.i(TAG, "hold waits for the new tunnel's network: $reason")
            // The watchdog acts only while still waiting; teardown clears both the flag and this
            // callback.
            handler.postDelayed({ if (waitingForNetwork) teardown(reason) }, UPSTREAM_WATCHDOG_MS)
            return
        }
        teardown(reason)
    }

    /**
     * Each step reads and clears its own field, so a second call finds nothing left to close, but
     * it still calls stopSelf.
     */
    fun teardown(reason: String) {
        // Drops the ceiling task and any release watchdog, so neither ends a later hold.
        handler.removeCallbacksAndMessages(null)
        state.armedAt = null
        state.ceiling = null
        state.owner = null
        waitingForNetwork = false
        val callbacks = pendingReleases
        pendingReleases = ArrayList()
        for (callback in callbacks) {
            callback(false)
        }

        val watcher = networkWatcher
        if (watcher != null) {
            networkWatcher = null
            // The watcher is passed to unregisterNetworkCallback, and any error from unregistering
            // is ignored.
            val connectivity = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (connectivity != null) {
                try {
                    connectivity.unregisterNetworkCallback(watcher)
                } catch (e: Exception) {
                }
            }
        }

        val descriptor = holdDescriptor
        holdDescriptor = null
        // Listeners hear false only if a deadline was set; zero marks no hold.
        val wasHeld = synchronized(HoldTimer.lock) {
            val held = HoldTimer.deadline != 0L
            HoldTimer.deadline = 0L
            (HoldTimer.lock as Object).notifyAll()
            held
        }
        if (wasHeld) {
            for (listener in HoldTimer.listeners) {
                try {
                    listener(false)
                } catch (e: Exception) {
                }
            }
        }
        val app = applicationContext
        val marker = File(app.noBackupFilesDir, PAUSE_MARKER)
        // Resumes analytics only if arm paused them, then removes the marker so the recovery
        // provider does nothing on the next start.
        if (marker.exists()) {
            runCatching { FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(true) }
            marker.delete()
        }
        // Closing the descriptor ends the reader thread and removes the interface; the log appears
        // only when one was open.
        descriptor?.let {
            try {
                it.close()
            } catch (e: Exception) {
            }
            Log.i(TAG, "hold released: $reason")
        }
        // The keep-alive binding is removed before stopSelf, because a service still bound with
        // BIND_AUTO_CREATE keeps running.
        val keepAlive = keepAliveConnection
        if (keepAlive != null) {
            keepAliveConnection = null
            try {
                unbindService(keepAlive)
            } catch (e: Exception) {
            }
        }
        stopSelf()
    }

    /**
     * The system revoked the VPN; teardown runs before the base handling.
     */
    override fun onRevoke() {
        teardown("revoked by the system")
        super.onRevoke()
    }

    /**
     * stopSelf in teardown leads here, and this second teardown finds the fields already cleared.
     */
    override fun onDestroy() {
        teardown("service destroyed")
        super.onDestroy()
    }
}
