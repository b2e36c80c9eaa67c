// Stand-in for media3's AudioSink.AudioTrackConfig (renamed): the configuration of a released track.
package app.audio;

public final class Payload {
}
