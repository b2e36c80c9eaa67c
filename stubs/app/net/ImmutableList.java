// Stand-in for Guava's ImmutableList (renamed): a read-only list; array-backed subclasses expose their array.
package app.net;

import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class ImmutableList extends AbstractList implements RandomAccess {

    /** Copies the elements to the start of dst and returns how many were copied. */
    public int copyTo(Object[] dst) {
        int n = size();
        for (int i = 0; i < n; i++) {
            dst[i] = get(i);
        }
        return n;
    }

    /** The array holding the elements, or null when there is none. */
    public Object[] backingArray() {
        return null;
    }

    public int arrayStart() {
        throw new UnsupportedOperationException();
    }

    public int arrayEnd() {
        throw new UnsupportedOperationException();
    }
}
