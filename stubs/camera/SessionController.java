// Stand-in for CameraX's CaptureSession (renamed), called members only: its lock, state and session opener.
package camera;

public final class SessionController {
    public enum State {
        UNINITIALIZED,
        INITIALIZED,
        GET_SURFACE,
        OPENED,
        OPENING,
        CLOSED,
        RELEASING,
        RELEASED
    }

    /** The session opener; release stops it from opening any further session. */
    public static final class Opener {
        public boolean released;

        public void release() {
            released = true;
        }
    }

    public final Object lock = new Object();
    public final Opener outputs = new Opener();
    public State state = State.UNINITIALIZED;

    /** Gives up the session: it is released and opens no more. */
    public void abort() {
        state = State.RELEASED;
    }
}
