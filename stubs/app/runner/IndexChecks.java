// Stand-in for Guava's Preconditions.checkElementIndex (renamed); hands on to Guava.
package app.runner;

import com.google.common.base.Preconditions;

public final class IndexChecks {
    private IndexChecks() {
    }

    public static int checkIndex(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }
}
