/*
 * Supplies Set equality and hashing for set views: equals compares sizes and then membership, and
 * hashCode sums element hashes, so sets with the same elements agree whatever their iteration
 * order.
 */
package app.net;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractSetView extends BaseCollection implements Set {
    public transient ImmutableList asListView;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Set) {
            Set set = (Set) object;
            try {
                // Because the sizes match first, a containsAll check in one direction is enough.
                return size() == set.size() && containsAll(set);
            } catch (NullPointerException | ClassCastException e) {
                // containsAll may reject the other set's elements; treat as unequal
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int hash = 0;
        while (it.hasNext()) {
            Object element = it.next();
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
