// Stand-in for a plugin's message channel: sends one message to the Dart side.
package I5;

public interface MessageChannel {
    void send(C5.ChannelMessage message);
}
