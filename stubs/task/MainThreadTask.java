// Stand-in for media3 DefaultAudioSink's main-thread callback (merged lambda, renamed); kind 3 reports a released track.
package task;

import app.audio.Payload;
import listener.Completion;

public final class MainThreadTask implements Runnable {
    public final Completion listener;
    public final int kind;
    public final Payload config;

    public MainThreadTask(Completion listener, int kind, Payload config) {
        this.listener = listener;
        this.kind = kind;
        this.config = config;
    }

    @Override
    public void run() {
        listener.onAudioTrackReleased(config);
    }
}
