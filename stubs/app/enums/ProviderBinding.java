// Stand-in for Kotlin's EnumEntries (renamed); it is Kotlin's EnumEntries too.
package app.enums;

import kotlin.enums.EnumEntries;

public interface ProviderBinding extends EnumEntries {
}
