// Stand-in for Kotlin's EnumEntriesKt.enumEntries (renamed): the tree's EnumEntriesList over the constants.
package app.runner;

import app.enums.EnumEntriesList;
import app.enums.ProviderBinding;

public final class EnumSupport {
    private EnumSupport() {
    }

    public static ProviderBinding entriesOf(Enum[] values) {
        return new EnumEntriesList(values);
    }
}
