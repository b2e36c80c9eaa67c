// Stand-in for Play services' OnCanceledListener (renamed).
package app.async;

public interface CancellationHandler {
    void onCanceled();
}
