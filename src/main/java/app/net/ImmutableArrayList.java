/*
 * Holds list elements in a plain array whose first count slots are live, and reports that range to
 * ImmutableList through arrayStart, arrayEnd, backingArray and copyTo.
 */
package app.net;

import app.runner.IndexChecks;

public final class ImmutableArrayList extends ImmutableList {
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int count;

    public ImmutableArrayList(int count, Object[] elements) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public final int copyTo(Object[] target) {
        // target needs room for count elements from index 0; the return value is the number
        // written.
        System.arraycopy(this.elements, 0, target, 0, this.count);
        return this.count;
    }

    @Override
    public final int arrayEnd() {
        return this.count;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkIndex(index, this.count);
        Object element = this.elements[index];
        // Calling getClass makes a null slot throw NullPointerException instead of being returned.
        element.getClass();
        return element;
    }

    @Override
    public final int arrayStart() {
        return 0;
    }

    @Override
    public final Object[] backingArray() {
        // Returns the array itself, not a copy; only its first count slots belong to the list.
        return this.elements;
    }

    @Override
    public final int size() {
        return this.count;
    }
}
