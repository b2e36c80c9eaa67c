// Stand-in for Guava's ImmutableList (renamed, second spelling): a read-only list with Guava's iterator and sub-list views.
package app.runner;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends AbstractList implements RandomAccess {

    /** Start of this list's elements in internalArray(). */
    public abstract int endIndex();

    /** End of this list's elements in internalArray(). */
    public abstract int backingSize();

    public abstract Object[] internalArray();

    @Override
    public ImmutableList subList(int from, int to) {
        ListChecks.checkRangeIndexes(from, to, size());
        // A range of length zero gives a new sub-list here, where Guava returns its shared empty
        // list.
        return to - from == size() ? this : new ImmutableSubList(this, from, to - from);
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new ImmutableListIterator(this, index);
    }
}
