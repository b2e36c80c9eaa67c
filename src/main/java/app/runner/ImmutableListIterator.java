/*
 * Walks an ImmutableList forwards and backwards with a cursor that sits between elements, reading
 * each element through get; add and set throw UnsupportedOperationException.
 */
package app.runner;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.iterators.AbstractListIterator;

public final class ImmutableListIterator extends AbstractListIterator implements ListIterator {
    public int cursor;
    public final ImmutableList list;
    /**
     * Size is read once at construction; hasNext compares against this snapshot, not the list's
     * current size.
     */
    public final int size;

    public final Object elementAt(int index) {
        return this.list.get(index);
    }

    /**
     * index may equal size, which places the cursor after the last element so only previous works;
     * anything outside 0..size throws.
     */
    public ImmutableListIterator(ImmutableList list, int index) {
        super(2);
        int size = list.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(ListChecks.outOfBoundsMessage("index", index, size));
        }
        this.size = size;
        this.cursor = index;
        this.list = list;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return elementAt(this.cursor++);
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.cursor;
    }

    /**
     * Moves the cursor back first, then returns the element it now points at; at cursor 2 this
     * returns element 1 and leaves the cursor at 1.
     */
    @Override // java.util.ListIterator
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor - 1;
        this.cursor = i;
        return elementAt(i);
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
