package app.ultra;

import app.enums.EnumEntries;
import app.runner.EnumEntriesKt;

/**
 * The reason a refresh attempt was started.
 */
public enum RefreshTrigger {
   START,
   EXPIRY,
   PERIODIC,
   STALLED;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   private RefreshTrigger() {
   }
}
