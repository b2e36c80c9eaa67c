// Stand-in for Flutter's BasicMessageChannel.Reply as a message handler answers through it.
package channels;

public interface Reply {
    void reply(Object reply);
}
