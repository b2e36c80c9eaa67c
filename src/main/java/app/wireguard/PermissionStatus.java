/*
 * The three possible outcomes of a permission request, with an entries list that looks constants
 * up by ordinal.
 */
package app.wireguard;

import app.enums.ProviderBinding;

import app.runner.EnumSupport;

public enum PermissionStatus {
    GRANTED,
    DENIED,
    PERMANENTLY_DENIED;

      private static final ProviderBinding ENTRIES = EnumSupport.entriesOf(values());
}
