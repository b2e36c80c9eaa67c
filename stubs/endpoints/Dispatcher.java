// Stand-in for an unidentified library's dispatcher, which the library hands in: delivers a status to a listener.
package endpoints;

public interface Dispatcher {
    void dispatch(int statusCode, String message, Listener listener);
}
