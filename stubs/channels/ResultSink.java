// Stand-in for the result sink of channels.Channel.dispatch (type only).
package channels;

public class ResultSink {
}
