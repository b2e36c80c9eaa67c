// Stand-in for AndroidX FragmentManager (renamed), called members only.
package fragment;

import java.util.ArrayDeque;
import java.util.Deque;

import store.FragmentRecords;

public final class FragmentRegistry {
    public final Deque pendingIntentSenders = new ArrayDeque();
    public final FragmentRecords store = new FragmentRecords();
}
