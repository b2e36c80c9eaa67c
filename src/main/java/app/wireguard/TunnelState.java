/*
 * The five tunnel connection states, in lower case, with a companion object and an entries list
 * that looks constants up by ordinal.
 */
package app.wireguard;

import app.enums.ProviderBinding;

import app.runner.EnumSupport;

public enum TunnelState {
    disconnected,
    connected,
    connecting,
    disconnecting,
    unknown;

      public static final TunnelStateCompanion Companion = new TunnelStateCompanion();
      private static final ProviderBinding ENTRIES = EnumSupport.entriesOf(values());
}
