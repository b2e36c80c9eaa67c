// Stand-in for Guava's ImmutableList (renamed, third spelling): a read-only list over an array copy.
package lists;

import app.runner.IndexChecks;

public class FrozenList extends app.net.ImmutableList {
    public final Object[] items;

    public FrozenList(Object[] items) {
        this.items = items;
    }

    public static FrozenList copyOf(FrozenArrayList list) {
        // Always copies; Guava returns such a list itself.
        return new FrozenList(list.toArray());
    }

    @Override
    public Object get(int index) {
        return items[IndexChecks.checkIndex(index, items.length)];
    }

    @Override
    public int size() {
        return items.length;
    }
}
