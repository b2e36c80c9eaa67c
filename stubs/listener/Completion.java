// Stand-in for media3's AudioSink.Listener (renamed): told when a track's release has finished.
package listener;

public interface Completion {
    void onAudioTrackReleased(app.audio.Payload config);
}
