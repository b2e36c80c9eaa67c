/*
 * Immutable value holding a scope, a generation string and a JSON array of event objects. It
 * offers field-wise equality and a method that finds the highest event sequence number.
 */
package app.ultra;

import kotlin.jvm.internal.Intrinsics;
import support.ServiceRegistry;

import org.json.JSONArray;
import org.json.JSONException;

public final class NoticeSnapshot {
    public final String scope;
    public final String generation;
    public final JSONArray events;

    public NoticeSnapshot(String scope, String generation, JSONArray events) {
        this.scope = scope;
        this.generation = generation;
        this.events = events;
    }

    public final long maxSequence() throws JSONException {
        JSONArray events = this.events;
        int count = events.length();
        // Starting at 0 means an empty array, or one whose seq values are all negative, yields 0;
        // seq values 3, 7, 5 yield 7. An event without a numeric seq makes getLong throw
        // JSONException.
        long max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, events.getJSONObject(i).getLong("seq"));
        }
        return max;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoticeSnapshot)) {
            return false;
        }
        NoticeSnapshot noticeSnapshot = (NoticeSnapshot) other;
        return Intrinsics.areEqual(this.scope, noticeSnapshot.scope) && Intrinsics.areEqual(this.generation, noticeSnapshot.generation) && Intrinsics.areEqual(this.events, noticeSnapshot.events);
    }

    @Override
    public final int hashCode() {
        return this.events.hashCode() + ServiceRegistry.hashStep(this.generation, this.scope.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // The text labels the value UltraBlockSnapshot rather than by the class name.
        return "UltraBlockSnapshot(scope=" + this.scope + ", generation=" + this.generation + ", events=" + this.events + ")";
    }
}
