// Stand-in for Play services' GmsClient (renamed): a client with the scopes it asks for.
package app.connection;

import java.util.Set;

public class BaseClient extends RemoteClient {
    public Set scopes;

    public boolean hasScopes() {
        return scopes != null;
    }
}
