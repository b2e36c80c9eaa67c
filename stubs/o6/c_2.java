// Stand-in for Flutter's BasicMessageChannel.Reply (renamed: k is reply).
package o6;

public interface c_2 {
    void k(Object reply);
}
