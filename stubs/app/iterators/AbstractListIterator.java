// Stand-in for Guava's UnmodifiableListIterator (renamed, merged; kind picks the merged role): remove always throws.
package app.iterators;

import java.util.ListIterator;

/**
 * The add and set methods stay abstract here, unlike Guava, where they also throw.
 */
public abstract class AbstractListIterator implements ListIterator {
    public final int kind;

    public AbstractListIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
