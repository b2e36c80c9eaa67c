// Stand-in for AndroidX NotificationCompat.Builder (renamed, fields exposed): build() makes the platform
// Notification from what was set.
package Z;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final List<Notification.Action> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public String groupKey;
    public int priority;
    public int visibility;
    public Notification publicVersion;
    public BigTextStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
    }

    /** Cuts text to the 5120 characters a notification keeps. */
    public static CharSequence limitText(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public NotificationBuilder setStyle(BigTextStyle style) {
        this.style = style;
        return this;
    }

    public NotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent) {
        actions.add(new Notification.Action.Builder(icon, title, intent).build());
        return this;
    }

    public NotificationBuilder setSound(Uri sound) {
        notification.sound = sound;
        notification.audioStreamType = -1;
        return this;
    }

    public void setFlag(int flag, boolean value) {
        notification.flags = value ? notification.flags | flag : notification.flags & ~flag;
    }

    public Notification build() {
        // The platform builder that takes a channel ID needs API 26, whereas NotificationCompat's
        // builder also serves older versions.
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setGroup(groupKey)
                .setPriority(priority)
                .setVisibility(visibility)
                .setPublicVersion(publicVersion)
                .setSound(notification.sound)
                .setVibrate(notification.vibrate)
                .setDefaults(notification.defaults);
        for (Notification.Action action : actions) {
            builder.addAction(action);
        }
        // Any style is applied as big text here, whatever its kind, whereas the compat builder
        // applies each style class its own way.
        if (style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
