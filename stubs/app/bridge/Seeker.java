// Stand-in for a media3 load-error listener (renamed), the member the tree implements.
package app.bridge;

public interface Seeker {
    void onError(Exception error);
}
