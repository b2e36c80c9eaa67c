// Stand-in for Play services' Api.Client (renamed).
package app.client;

public interface ApiClient {
    void disconnect(String reason);

    boolean needsAccount();
}
