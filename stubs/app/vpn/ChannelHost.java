// Stand-in for a plugin host whose message channel is set when it attaches to the engine, null before.
package app.vpn;

public class ChannelHost {
    public I5.MessageChannel channel;
}
