// Stand-in for FlutterFire's FlutterFirebaseMessagingUtils (renamed): a builds a RemoteMessage from a call's "message"
// map, b turns a RemoteMessage back into the map the Dart side reads. The message's fields sit in its bundle under
// FCM's keys; every other key is a data entry.
package J3;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class I3_2 {
    private static final String[][] KEYS = {{"to", "google.to"}, {"from", "from"}, {"messageId", "google.message_id"},
            {"messageType", "message_type"}, {"collapseKey", "collapse_key"}, {"ttl", "google.ttl"},
            {"sentTime", "google.sent_time"}};

    public static W4.w_2 a(Map arguments) {
        Map<?, ?> message = (Map<?, ?>) arguments.get("message");
        Bundle bundle = new Bundle();
        for (String[] key : KEYS) {
            Object value = message.get(key[0]);
            if (value != null) {
                bundle.putString(key[1], value.toString());
            }
        }
        Map<?, ?> data = (Map<?, ?>) message.get("data");
        if (data != null) {
            data.forEach((name, value) -> bundle.putString((String) name, (String) value));
        }
        return new W4.w_2(bundle);
    }

    /**
     * The map has no "notification" entry in this stub, unlike FlutterFire's, which adds one when
     * the message carries a notification.
     */
    public static HashMap b(W4.w_2 remoteMessage) {
        Bundle bundle = remoteMessage.bundle;
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> data = new HashMap<>();
        for (String name : bundle.keySet()) {
            data.put(name, bundle.getString(name));
        }
        for (String[] key : KEYS) {
            Object value = data.remove(key[1]);
            if (value != null) {
                map.put(key[0], key[0].equals("ttl") || key[0].equals("sentTime") ? (Object) Long.valueOf((String) value) : value);
            }
        }
        map.put("data", data);
        return map;
    }
}
