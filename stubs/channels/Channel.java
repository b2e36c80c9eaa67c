// Stand-in for a channel that dispatches a request's payload with its id to a result sink.
package channels;

public interface Channel {
    void dispatch(Object requestId, Payload payload, ResultSink sink);
}
