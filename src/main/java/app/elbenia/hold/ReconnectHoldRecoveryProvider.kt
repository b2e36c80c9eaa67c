package app.elbenia.hold

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import app.vpn2.HoldTimer
import java.io.File

// Recovery for the GA4 pause marker. Release-time cleanup runs inside the hold
// service, so if the process dies before that cleanup runs, the marker stays and
// analytics stay paused. A ContentProvider is created on every process start:
// if no hold is alive and the marker remains, resume GA4 and drop the marker.
// If the hold is alive, the service clears the marker itself at release.
class ReconnectHoldRecoveryProvider : ContentProvider() {

    /**
     * A null context or a live hold leaves the marker alone; onCreate always returns true, so
     * provider start never fails.
     */
    override fun onCreate(): Boolean {
        val ctx = context ?: return true
        try {
            if (HoldTimer.isHeld()) return true
            val app = ctx.applicationContext
            val marker = File(app.noBackupFilesDir, ReconnectHoldVpnService.PAUSE_MARKER)
            if (!marker.exists()) return true
            // Resume runs before the delete, so a crash between them leaves the marker for the
            // next start to retry.
            runCatching { FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(true) }
            marker.delete()
        } catch (e: Throwable) {
            // Startup must not crash the process over analytics.
        }
        return true
    }

    /**
     * The provider serves no data; all CRUD calls return null or zero.
     */
    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
