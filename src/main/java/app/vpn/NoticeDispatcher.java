/*
 * Bundles four one-argument callbacks, chosen by kind, that react to asynchronous results:
 * relaying a channel message and acknowledging it, tracking tunnel connection status and starting
 * the wrapper service when it comes up, running a deferred action and replying once, and posting a
 * silent notice about a blocked site. What owner, extra and callback hold depends on kind, and
 * each branch casts them to match. Every throwable raised inside invoke, checked or not, leaves it
 * unchanged.
 */
package app.vpn;

import kotlin.Unit;

import C5.ChannelMessage;
import app.wireguard.WireguardWrapperService;
import app.wireguard.TunnelManager;
import app.wireguard.TunnelState;
import I5.MessageChannel;
import awg.ConnectionStatus;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import Z.BigTextStyle;
import Z.NotificationBuilder;
import io.flutter.plugin.common.MethodChannel;
import app.vpn2.DeferredAction;
import messaging.ChannelCompat;
import app.ultra.BlockNoticeConfiguration;
import app.ultra.BlockNoticeController;
import app.ultra.IssuedRecord;
import app.ultra.SessionCheck;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;


import org.json.JSONObject;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

public final class NoticeDispatcher implements Function1 {
    /**
     * 0 relays a message, 1 handles connection status, 2 runs a deferred action, and any other
     * value posts a blocked-site notice.
     */
    public final int kind;
    /**
     * Untyped holders whose casts differ per kind; if kind and these objects do not match, invoke
     * fails with a ClassCastException.
     */
    public final Object owner;
    public final Object extra;
    public final Object callback;

    public NoticeDispatcher(Object owner, Object extra, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.callback = callback;
    }

    @Override // Function1
    public final Object invoke(Object value) {
        try {
            Unit unit;
            switch (this.kind) {
                case 0:
                    // The incoming string is only cast, never read; the cast still fails on a
                    // non-String value.
                    String unusedValue = (String) value;
                    ChannelMessage channelMessage = (ChannelMessage) this.extra;
                    MethodChannel.Result resultCallback = (MethodChannel.Result) this.callback;
                    MessageChannel messageChannel = ((ChannelHost) this.owner).channel;
                    // The owner's channel must already be set; a null channel throws here before
                    // anything is sent or replied.
                    Intrinsics.checkNotNull(messageChannel);
                    messageChannel.send(channelMessage);
                    // The null reply comes only after send returns, so a failing send leaves the
                    // call unanswered by this branch.
                    resultCallback.success(null);
                    unit = Unit.INSTANCE;
                    break;
                case 1:
                    ConnectionStatus connectionStatus = (ConnectionStatus) value;
                    TunnelState tunnelState;
                    // UP maps to connected and DOWN to disconnected; every other status becomes
                    // unknown.
                    switch (connectionStatus) {
                        case UP:
                            tunnelState = TunnelState.connected;
                            break;
                        case DOWN:
                            tunnelState = TunnelState.disconnected;
                            break;
                        default:
                            tunnelState = TunnelState.unknown;
                            break;
                    }
                    TunnelManager tunnelManager = (TunnelManager) this.owner;
                    // Only the connected state starts the service; the state is still logged and
                    // stored for every status.
                    if (tunnelState == TunnelState.connected) {
                        tunnelManager.getClass();
                        Context context = (Context) this.extra;
                        Intrinsics.checkNotNullParameter(context, "context");
                        Intent intent = new Intent(context, WireguardWrapperService.class);
                        try {
                            // From Android O on, a background start must go through
                            // startForegroundService; older versions use a plain startService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ContextCompat.startForegroundService(context, intent);
                            } else {
                                context.startService(intent);
                            }
                            Log.d("WireguardBackend", "WireguardWrapperService started");
                        } catch (Exception exception) {
                            Log.e("WireguardBackend", "Failed to start WireguardWrapperService", exception);
                        }
                    }
                    tunnelManager.getClass();
                    Log.d("WireguardBackend", "Tunnel '" + ((String) this.callback) + "' state changed: " + connectionStatus + " -> " + tunnelState);
                    // Runs after the optional service start, so the stored state changes even when
                    // that start failed.
                    tunnelManager.updateState(tunnelState);
                    unit = Unit.INSTANCE;
                    break;
                case 2:
                    Boolean bool = (Boolean) value;
                    bool.booleanValue();
                    ((DeferredAction) this.owner).call();
                    Ref.BooleanRef flag = (Ref.BooleanRef) this.extra;
                    MethodChannel.Result callback = (MethodChannel.Result) this.callback;
                    // The shared flag guards the reply because a MethodChannel.Result may be
                    // answered only once; the first value, true or false, wins and later calls
                    // only rerun the action.
                    if (!flag.element) {
                        flag.element = true;
                        callback.success(bool);
                    }
                    unit = Unit.INSTANCE;
                    break;
                default:
                    IssuedRecord issuedRecord = (IssuedRecord) value;
                    Intrinsics.checkNotNullParameter(issuedRecord, "issued");
                    BlockNoticeController blockNoticeController = (BlockNoticeController) this.owner;
                    // The controller's source must still be the very object captured in extra
                    // (compared by identity) and the session check must pass; otherwise the notice
                    // is refused.
                    if (blockNoticeController.source != this.extra || !((Boolean) ((SessionCheck) this.callback).invoke()).booleanValue()) {
                        throw new IllegalStateException("Native notice owner displaced");
                    }
                    // Refuses when notifications may not be posted, before any channel or intent
                    // is created.
                    if (!blockNoticeController.canPostNotifications()) {
                        throw new IllegalStateException("Native notice permission unavailable");
                    }
                    Context appContext = blockNoticeController.context;
                    NotificationManager notificationManager = appContext.getSystemService(NotificationManager.class);
                    BlockNoticeConfiguration blockNoticeConfiguration = issuedRecord.configuration;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Android O and later a channel must exist before posting; it is
                        // created or updated with the configuration title, then read back to see
                        // whether it is blocked.
                        NotificationChannel channel = ChannelCompat.createChannel(blockNoticeConfiguration.title);
                        ChannelCompat.applyChannelDefaults(channel);
                        ChannelCompat.applyChannelOptions(channel);
                        notificationManager.createNotificationChannel(channel);
                        NotificationChannel existingChannel = ChannelCompat.findChannel(notificationManager);
                        // IMPORTANCE_NONE means the channel is blocked, so throw rather than post a
                        // notice that would never show.
                        if (existingChannel != null && existingChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                            throw new IllegalStateException("Native notice channel unavailable");
                        }
                    }
                    // The tap payload carries a fixed kind tag, the configuration's owner epoch
                    // and the notice id, so a tap can be matched back to this notice.
                    String payload = new JSONObject().put("kind", "blocked_site_native_v1").put("owner_epoch", blockNoticeConfiguration.ownerEpoch).put("notice_id", issuedRecord.id).toString();
                    Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
                    // Both intents share the payload and differ only in action string and final
                    // flag; the first is the tap target and the second backs the action button.
                    PendingIntent contentIntent = BlockNoticeController.createContentIntent(blockNoticeController, issuedRecord, payload, "SELECT_NOTIFICATION", false);
                    PendingIntent foregroundIntent = BlockNoticeController.createContentIntent(blockNoticeController, issuedRecord, payload, "SELECT_FOREGROUND_NOTIFICATION", true);
                    NotificationBuilder notificationBuilder = new NotificationBuilder(appContext, "meduza_blocked_rules");
                    Notification notification = notificationBuilder.notification;
                    notification.icon = appContext.getApplicationInfo().icon;
                    notificationBuilder.contentTitle = NotificationBuilder.limitText(blockNoticeConfiguration.title);
                    // The collapsed text repeats the title; the full body appears only in the
                    // expanded big-text style.
                    notificationBuilder.contentText = NotificationBuilder.limitText(blockNoticeConfiguration.title);
                    BigTextStyle bigTextStyle = new BigTextStyle(0);
                    String site = issuedRecord.site;
                    String rule;
                    String bodyText;
                    // The body template is only filled in when both the site and the rule are known.
                    if (site != null && (rule = issuedRecord.rule) != null) {
                        bodyText = StringsKt.replace(StringsKt.replace(blockNoticeConfiguration.body, "{site}", site, false), "{rule}", rule, false);
                    } else {
                        bodyText = blockNoticeConfiguration.title;
                    }
                    bigTextStyle.bigText = NotificationBuilder.limitText(bodyText);
                    notificationBuilder.setStyle(bigTextStyle);
                    notificationBuilder.contentIntent = contentIntent;
                    notificationBuilder.addAction(0, blockNoticeConfiguration.actionTitle, foregroundIntent);
                    notificationBuilder.groupKey = "meduza_blocked_site";
                    notificationBuilder.priority = Notification.PRIORITY_HIGH;
                    // No sound, a zero vibration pattern and no defaults keep the notice silent
                    // even at high priority.
                    notificationBuilder.setSound(null);
                    notification.vibrate = new long[]{0};
                    notification.defaults = 0;
                    // Private visibility hides the full content on a locked screen, where the
                    // title-only public version built below is shown instead.
                    notificationBuilder.visibility = Notification.VISIBILITY_PRIVATE;
                    // Auto-cancel removes the notice once it is tapped.
                    notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                    NotificationBuilder publicBuilder = new NotificationBuilder(appContext, "meduza_blocked_rules");
                    publicBuilder.notification.icon = appContext.getApplicationInfo().icon;
                    publicBuilder.contentTitle = NotificationBuilder.limitText(blockNoticeConfiguration.title);
                    publicBuilder.visibility = Notification.VISIBILITY_PUBLIC;
                    notificationBuilder.publicVersion = publicBuilder.build();
                    Notification notificationBuild = notificationBuilder.build();
                    Intrinsics.checkNotNullExpressionValue(notificationBuild, "build(...)");
                    // Posting with the record's osId means a later notice with the same id
                    // replaces this one instead of stacking.
                    notificationManager.notify(issuedRecord.osId, notificationBuild);
                    unit = Unit.INSTANCE;
                    break;
            }
            return unit;
        } catch (Throwable thrown) {
            // Covers every branch, including the IllegalStateExceptions above, so what escapes
            // invoke is exactly what was thrown.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as is and nothing is
        // ever returned; the return type exists only so the call site can be written as throw
        // rethrow(...).
        throw (T) thrown;
    }
}
