// Stand-in for Play services' BaseGmsClient (renamed): it records what it was asked to fetch and whether it is connected.
package app.connection;

import java.util.Set;

public class RemoteClient implements app.client.ApiClient {
    public boolean needsAccount;
    public boolean connected = true;
    public AccountAccessor account;
    public Set requestedScopes;

    @Override
    public void disconnect(String reason) {
        connected = false;
    }

    @Override
    public boolean needsAccount() {
        return needsAccount;
    }

    public void getRemoteService(AccountAccessor account, Set scopes) {
        // This stub only records the arguments, while BaseGmsClient sends a request for the
        // service over its bound connection.
        this.account = account;
        this.requestedScopes = scopes;
    }
}
