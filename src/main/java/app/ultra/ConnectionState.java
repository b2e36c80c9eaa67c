/*
 * Names the five connection states; ConnectionStateSwitchMap gives each one a fixed case number
 * from 1 to 5.
 */
package app.ultra;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConnectionState {
   CONNECTING,
   CONNECTED,
   RECONNECTING,
   NO_NETWORK,
   NOT_CONNECTED;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   private ConnectionState() {
   }
}
