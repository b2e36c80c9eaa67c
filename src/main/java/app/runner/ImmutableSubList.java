/*
 * Presents a window of size elements of another ImmutableList, starting at offset, shifting each
 * index by offset and bounds-checking it against the window rather than the backing list.
 */
package app.runner;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList delegate;
    public final transient int offset;
    public final transient int size;

    public ImmutableSubList(ImmutableList immutableList, int offset, int size) {
        this.delegate = immutableList;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        ListChecks.checkElementIndex(index, this.size);
        return this.delegate.get(index + this.offset);
    }

    /**
     * Builds the new sublist on the delegate with shifted bounds, so sublists do not nest;
     * subList(1, 3) at offset 4 asks the delegate for 5..7.
     */
    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        ListChecks.checkRangeIndexes(fromIndex, toIndex, this.size);
        ImmutableList immutableList = this.delegate;
        int offset = this.offset;
        return immutableList.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int endIndex() {
        return this.offset + this.delegate.endIndex();
    }

    @Override
    public final int backingSize() {
        return this.offset + this.size + this.delegate.endIndex();
    }

    @Override
    public final Object[] internalArray() {
        return this.delegate.internalArray();
    }
}
