/*
 * Reads intent_serial from the shared JSON state, counting an absent key as 0. It stores the
 * configuration's JSON under pending with the serial advanced by one, hands the changed object to
 * the save function and returns the new serial. A refused serial returns null without saving.
 */
package app.ultra;

import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;

/**
 * A block-notice store update (kind 3): keeps the configuration as pending under the next intent
 * serial and returns that serial as a Long; the connect that carries it commits it.
 */
public final class PendingConfigurationUpdate implements Function2 {
    public final int kind;
    public final BlockNoticeConfiguration configuration;

    public PendingConfigurationUpdate(int kind, BlockNoticeConfiguration configuration) {
        this.kind = kind;
        this.configuration = configuration;
    }

    @Override
    public Object invoke(Object state, Object save) {
        JSONObject json = (JSONObject) state;
        long serial = json.optLong("intent_serial", 0L);
        // A negative serial, or one at Long.MAX_VALUE, is refused so the increment cannot overflow.
        if (serial < 0 || serial == Long.MAX_VALUE) {
            return null;
        }
        try {
            json.put("pending", configuration.toJson()).put("intent_serial", serial + 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ((Function1) save).invoke(json);
        return serial + 1;
    }
}
