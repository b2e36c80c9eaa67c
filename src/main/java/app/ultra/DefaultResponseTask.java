/*
 * Answers a pending Flutter method call when run, using a shared boolean flag so that whichever
 * holder of that flag runs first replies and later ones stay silent. Kind 0 replies with null. Any
 * other kind replies with a fixed JSON payload converted into channel values. A JSONException from
 * building that payload is rethrown without wrapping.
 */
package app.ultra;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.net.JsonConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultResponseTask implements Runnable {
    public final int kind;
    public final Ref.BooleanRef state;
    public final MethodChannel.Result callback;

    public DefaultResponseTask(Ref.BooleanRef booleanFlag, MethodChannel.Result callback, int kind) {
        this.kind = kind;
        this.state = booleanFlag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    Ref.BooleanRef booleanFlag = this.state;
                    // Because the flag is set before success is called, a later task or receiver
                    // sharing this flag finds it true and does not reply to the same Result a
                    // second time.
                    if (!booleanFlag.element) {
                        booleanFlag.element = true;
                        this.callback.success(null);
                    }
                    return;
                default:
                    Ref.BooleanRef flag = this.state;
                    if (!flag.element) {
                        flag.element = true;
                        // Fallback payload: schema_version 1, supported and accepted both false,
                        // and an empty events array.
                        JSONObject response = new JSONObject().put("schema_version", 1).put("supported", false).put("accepted", false).put("events", new JSONArray());
                        Intrinsics.checkNotNullExpressionValue(response, "put(...)");
                        Object value = JsonConverter.toValue(response);
                        this.callback.success(value);
                    }
                    return;
            }
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so the cast to T does nothing at runtime and the original exception
        // object propagates; the declared return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
