// Stand-in for Guava's RegularImmutableList (renamed): the array-backed read-only list.
package lists;

public final class FrozenArrayList extends FrozenList {
    public FrozenArrayList(Object[] items) {
        super(items);
    }
}
