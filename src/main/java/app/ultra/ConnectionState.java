package app.ultra;

import app.enums.EnumEntries;
import app.runner.EnumEntriesKt;

/**
 * Connection phases. ConnectionStateSwitchMap refers to these constants by name.
 */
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
