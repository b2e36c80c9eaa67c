// Stand-in for media3's TrackOutput (renamed); the tree only hands it on.
package app.bridge;

public interface TrackOutput {
}
