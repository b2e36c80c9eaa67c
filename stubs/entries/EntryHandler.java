// Stand-in for an unidentified library's entry handler, which the library hands in.
package entries;

import common.PendingRequest;

import java.util.Map;

public interface EntryHandler {
    void handleEntry(PendingRequest request, Map.Entry entry);
}
