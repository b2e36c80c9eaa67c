// Stand-in for Flutter's ScribeChannel and SpellCheckChannel: the handler their calls reach, null while none.
package state;

public class ChannelState {
    public Object handler;
}
