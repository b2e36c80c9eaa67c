// Stand-in for media3's ExtractorOutput (renamed), called members only.
package app.bridge;

public interface Output {
    TrackOutput track(int id, int type);

    void endTracks();

    void init(Callback seekMap);
}
