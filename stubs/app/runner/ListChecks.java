// Stand-in for Guava's Preconditions index checks (renamed); hands on to Guava.
package app.runner;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public final class ListChecks {
    private ListChecks() {
    }

    public static int checkElementIndex(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    public static void checkRangeIndexes(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }

    /** The message for a position index outside 0..size. */
    public static String outOfBoundsMessage(String desc, int index, int size) {
        // Guava words a negative index and one above size apart; this gives one message for both.
        return Strings.lenientFormat("%s (%s) must be within 0 and %s", desc, index, size);
    }
}
