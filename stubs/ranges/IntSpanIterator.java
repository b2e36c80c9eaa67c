// Stand-in for Kotlin's IntProgressionIterator (renamed: hasNext is the field hasMore).
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Steps only by one, unlike Kotlin's IntProgressionIterator, which takes a step.
 */
public final class IntSpanIterator implements Iterator<Integer> {
    public boolean hasMore;
    private int next;
    private final int last;

    public IntSpanIterator(int first, int last) {
        this.next = first;
        this.last = last;
        this.hasMore = first <= last;
    }

    public int nextInt() {
        if (!hasMore) {
            throw new NoSuchElementException();
        }
        int value = next;
        if (value == last) {
            hasMore = false;
        } else {
            next++;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
