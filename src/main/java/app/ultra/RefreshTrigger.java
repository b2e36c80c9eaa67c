/*
 * Names the four reasons a refresh may be started: START, EXPIRY, PERIODIC and STALLED.
 */
package app.ultra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RefreshTrigger {
   START,
   EXPIRY,
   PERIODIC,
   STALLED;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   private RefreshTrigger() {
   }
}
