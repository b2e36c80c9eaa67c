// Stand-in for AndroidX FragmentStore (renamed): the active fragments by their who.
package store;

import fragment.HostedFragment;

import java.util.HashMap;
import java.util.Map;

public final class FragmentRecords {
    public final Map<String, HostedFragment> active = new HashMap<>();

    public HostedFragment findFragmentByWho(String who) {
        // Only the top-level map is matched; AndroidX's FragmentStore also searches each active
        // fragment's child fragments.
        return active.get(who);
    }
}
