// Stand-in for an unidentified library's session host.
package session;

import holder.ConfigHolderContext;

public class SessionHost {
    public final ConfigHolderContext context;

    public SessionHost(ConfigHolderContext context) {
        this.context = context;
    }
}
