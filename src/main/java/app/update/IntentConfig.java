/*
 * Picks, by an UpdateRequest's mode, either a stored pending intent or the matching intent set
 * kept in the extras map under "blocking.intent" or "nonblocking.intent".
 */
package app.update;

import android.app.PendingIntent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds update configuration and pending intents used to launch the Play install UI.
 */
public final class IntentConfig {

    public final String packageName;
    public final int versionCode;
    public final int updateType;
    public final int priority;
    public final Integer stalenessDays;
    public final int availability;
    public final PendingIntent blockingIntent;
    public final PendingIntent nonBlockingIntent;
    /**
     * Values are read back as Set, so a value of another type under either key fails the cast in
     * getIntentSet.
     */
    public final HashMap intentExtras;

    // Guards against launching the same intent multiple times.
    public boolean intentStarted = false;

    public IntentConfig(
            String packageName,
            int versionCode,
            int updateType,
            int priority,
            Integer stalenessDays,
            int availability,
            long unusedValue,
            long otherUnusedValue,
            PendingIntent blockingIntent,
            PendingIntent nonBlockingIntent,
            PendingIntent unusedIntent,
            PendingIntent otherUnusedIntent,
            HashMap extras) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.updateType = updateType;
        this.priority = priority;
        this.stalenessDays = stalenessDays;
        this.availability = availability;
        this.blockingIntent = blockingIntent;
        this.nonBlockingIntent = nonBlockingIntent;
        this.intentExtras = extras;
    }

    /**
     * Mode 0 reads the non-blocking set and every other mode reads the blocking one. A missing key
     * yields a new empty HashSet, so adding to it leaves the extras unchanged, while a found set
     * is the stored object itself.
     */
    public final Set getIntentSet(UpdateRequest request) {
        Set intentSet;
        if (request.mode != 0) {
            HashMap extras = this.intentExtras;
            Set intentSet2 = (Set) extras.get("blocking.intent");
            intentSet = intentSet2;
            if (intentSet2 == null) {
                return new HashSet();
            }
            return intentSet;
        }
        HashMap extras2 = this.intentExtras;
        Set intentSet3 = (Set) extras2.get("nonblocking.intent");
        if (intentSet3 == null) {
            return new HashSet();
        }
        return intentSet3;
    }

    /**
     * Only modes 0 and 1 map to an intent. For mode 2 this returns null even though getIntentSet
     * reads the blocking set, and startUpdateFlow then launches nothing. A missing intent also
     * gives null.
     */
    public final PendingIntent getPendingIntent(UpdateRequest request) {
        int mode = request.mode;
        if (mode != 0) {
            if (mode != 1) {
                return null;
            }
            PendingIntent blockingIntent = this.blockingIntent;
            if (blockingIntent != null) {
                return blockingIntent;
            }
            return null;
        }
        PendingIntent nonBlockingIntent = this.nonBlockingIntent;
        if (nonBlockingIntent != null) {
            return nonBlockingIntent;
        }
        return null;
    }
}
