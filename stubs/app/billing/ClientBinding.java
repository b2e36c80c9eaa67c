// Stand-in for Play services' GoogleApiManager client callbacks (renamed): what TaskRunner kind 20 needs to connect a client.
package app.billing;

public class ClientBinding {
    public Object manager;
    public Object apiKey;
    public Object client;
    public Object accessor;
    public Object scopes;
    public boolean connected;
}
