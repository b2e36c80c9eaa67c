// Stand-in for an event sink that takes each value (accept is success); EventChannel's one sink implements it.
package events;

public interface EventSink {
    void accept(Object event);
}
