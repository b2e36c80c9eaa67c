/*
 * Tracks at most one pending block notice per controller and writes its state through a lazily
 * built NoticeStateStore. offer asks the store to issue a candidate, fetches and parses a
 * blocked-history snapshot from the StartOperation, and saves it; only after a successful save
 * does it fill the controller's mutable fields. clear uses those fields to run a StateSaveFunction
 * under the store lock and then nulls them; restore and remove both go through clear.
 * createContentIntent builds the launch PendingIntent for a notice, and canPostNotifications
 * checks permission, app-level settings and channel importance.
 */
package app.ultra;

import app.net.InputValidators;
import app.net.SettingsParser;
import app.net.SnapshotParser;

import app.support.ServiceDispatcher;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Objects;

import norvator.StartOperation;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationManagerCompat;

public final class BlockNoticeController {
    /**
     * Used for permission and settings checks, system services and building launch intents.
     */
    public final Context context;
    /**
     * The store is built by LazyKt.lazy and read only through getValue() in getStore().
     */
    public final Lazy store = LazyKt.lazy(new NoticeTask(this, 0));
    /**
     * These six fields are set together only by a successful offer and nulled together by clear,
     * so they describe one notice at a time.
     */
    public Object source;
    public BlockNoticeConfiguration candidate;
    public String token;
    public String epoch;
    public StartOperation operation;
    public String payload;
    public BlockNoticeController(Context context) { this.context = context; }
    /**
     * A null candidate or payload throws before the try; after that every Exception or
     * LinkageError is swallowed, so a failed offer leaves the previous fields untouched. The
     * session check runs twice, before issuing and again after the snapshot fetch, so a session
     * that ended during the fetch gets nothing saved.
     */
    public void offer(Object source, StartOperation operation, BlockNoticeConfiguration candidate,
            String payload, SessionCheck active) {
        Objects.requireNonNull(candidate, "candidate");
        Objects.requireNonNull(payload, "payload");
        try {
            if ((Boolean) active.invoke()
                    && getStore().tryIssue(candidate)) {
                NoticeSnapshot snapshot = SnapshotParser.parseSnapshot(
                        operation.blockedHistorySnapshot(candidate.commandNonce, payload));
                // An unparsable snapshot ends the offer without saving or recording anything, even
                // though the store already accepted the candidate.
                if (snapshot == null) {
                    return;
                }
                if ((Boolean) active.invoke() && NoticeStateStore.saveSnapshot(
                        getStore(), candidate, snapshot, payload)) {
                    // The controller only remembers the notice once the store has saved it, which
                    // keeps clear from acting on unsaved state.
                    this.source = source;
                    this.candidate = candidate;
                    this.token = snapshot.generation;
                    this.epoch = snapshot.scope;
                    this.operation = operation;
                    this.payload = payload;
                }
            }
        } catch (Exception | LinkageError ignored) {
        }
    }
    /**
     * The first call runs the lazy initializer; later calls return the same cached store instance.
     */
    public NoticeStateStore getStore() { return (NoticeStateStore) store.getValue(); }
    /**
     * Copies the fields into locals before use so the locked task sees one consistent pair. The
     * store is touched only when both candidate and token are set, failures there are ignored, and
     * the fields are reset in every case.
     */
    public void clear() {
        BlockNoticeConfiguration configuration = this.candidate;
        String token = this.token;
        if (configuration != null && token != null) {
            try {
                NoticeStateStore noticeStore = getStore();
                noticeStore.runLocked(Boolean.FALSE,
                        new StateSaveFunction(noticeStore, configuration, token));
            } catch (Exception ignored) {}
        }
        source = null; this.candidate = null; this.token = null;
        epoch = null; operation = null; payload = null;
    }
    /**
     * On API 33 and up the POST_NOTIFICATIONS permission must be granted; then app-wide
     * notifications must be on. Below API 26 there are no channels, so that is enough. Otherwise a
     * null channel counts as postable and only one with IMPORTANCE_NONE blocks posting.
     */
    public boolean canPostNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return false;
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        NotificationChannel channel =
                u6.l_2.d(context.getSystemService(NotificationManager.class));
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
    /**
     * Throws IllegalArgumentException when the package has no launch intent or its component
     * belongs to another package. The request code is osId, or osId * 16 for the recovery action,
     * so with FLAG_UPDATE_CURRENT the two intents for one notice do not overwrite each other; osId
     * 5 gives codes 5 and 80.
     */
    public static PendingIntent createContentIntent(BlockNoticeController controller,
            IssuedRecord spec, String ownerEpoch, String action, boolean recoveryAction) {
        Context context = controller.context;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        ComponentName component = intent.getComponent();
        if (!Objects.equals(component != null ? component.getPackageName() : null,
                context.getPackageName())) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        intent.setAction(action);
        // Clearing the data and using SINGLE_TOP with CLEAR_TOP reuses a running instance of the
        // launch activity instead of stacking a new one.
        intent.setData(null);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
                | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notificationId", spec.osId).putExtra("payload", ownerEpoch);
        if (recoveryAction) {
            intent.putExtra("actionId", "meduza_blocked_explain")
                    .putExtra("cancelNotification", true);
        }
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and up; the extras set above are
        // fixed when the intent is created.
        return PendingIntent.getActivity(context,
                recoveryAction ? spec.osId * 16 : spec.osId, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * Always clears the current notice first, so a failed restore still drops the earlier one.
     * Returns the parsed configuration only when hashPayload(ownerEpoch) equals its payload hash
     * and the locked NoticeStateTask reports true; a null JSON string, a parse failure, a hash
     * mismatch or any exception yields null.
     */
    public BlockNoticeConfiguration restore(long sequence, String ownerEpoch,
            String configurationJson) {
        try {
            clear();
            BlockNoticeConfiguration configuration = configurationJson != null
                    ? SettingsParser.parseSettings(
                            InputValidators.parseJsonObject(8_192, configurationJson))
                    : null;
            if (configuration == null) {
                return null;
            }
            if (Objects.equals(ServiceDispatcher.hashPayload(ownerEpoch),
                    configuration.getPayloadSha256())) {
                NoticeStateStore noticeStore = getStore();
                NoticeTask callback = new NoticeTask(this, 1);
                if ((Boolean) noticeStore.runLocked(Boolean.FALSE,
                        new NoticeStateTask(sequence, configuration, callback))) return configuration;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
    /**
     * The store drops an entry only when owner epoch and command nonce match this configuration;
     * clear then runs whether that succeeded or threw.
     */
    public void remove(BlockNoticeConfiguration configuration) {
        Objects.requireNonNull(configuration, "candidate");
        try {
            getStore().clearIfMatches(configuration.ownerEpoch, configuration.commandNonce,
                    new NoticeTask(this, 2));
        } catch (Exception ignored) {
        }
        clear();
    }
}
