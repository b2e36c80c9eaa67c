/*
 * Kotlin Function2 run against a JSON state object holding "configuration" and "snapshot" entries,
 * with the second argument as a save callback. Mode 0, from the three-argument constructor, checks
 * that the stored configuration matches and that the snapshot generation equals the given token.
 * It then sets native_notice_producer to false, passes the state to the callback and returns true;
 * any mismatch returns false without saving. Mode 1 only reports whether the stored configuration
 * matches. The generation field holds the token in mode 0 and the store in mode 1.
 */
package app.ultra;

import app.net.SettingsParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateSaveFunction implements Function2 {
    public final int mode;
    public final BlockNoticeConfiguration configuration;
    public final Object generation;
    public StateSaveFunction(NoticeStateStore store, BlockNoticeConfiguration candidate,
            String token) {
        mode = 0;
        configuration = candidate;
        generation = token;
    }
    public StateSaveFunction(NoticeStateStore store, BlockNoticeConfiguration candidate) {
        mode = 1;
        configuration = candidate;
        generation = store;
    }
    @Override
    public Object invoke(Object stateObject, Object saveObject) {
        switch (mode) {
        case 0: {
            JSONObject state = (JSONObject) stateObject;
            Function1 save = (Function1) saveObject;
            JSONObject snapshot = state.optJSONObject("snapshot");
            BlockNoticeConfiguration stored = SettingsParser.parseSettings(
                    state.optJSONObject("configuration"));
            // Any failed check returns false before the snapshot is changed, so save runs only for
            // the notice this function was built for.
            if (stored == null || !stored.matches(configuration)
                    || snapshot == null
                    || !Objects.equals(
                            snapshot.optString("generation"), (String) generation)) {
                return false;
            }
            try {
                snapshot.put("native_notice_producer", false);
            } catch (JSONException exception) {
                // JSONException is checked and invoke cannot declare it, so it is rethrown
                // unchanged as if unchecked.
                throw StateSaveFunction.<RuntimeException>rethrow(exception);
            }
            // The callback receives the same state object with its snapshot already changed.
            save.invoke(state);
            return true;
        }
        default: {
            JSONObject stateValue = (JSONObject) stateObject;
            BlockNoticeConfiguration stored = SettingsParser.parseSettings(
                    stateValue.optJSONObject("configuration"));
            // In mode 1 the state is only read: no snapshot check is made and nothing is saved.
            return stored != null && stored.matches(configuration);
        }
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown as is; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
