// Stand-in for Flutter's EventChannel.EventSink (renamed: c is success); EventChannel's one sink implements it.
package o6;

public interface h_2 {
    void c(Object event);
}
