// Stand-in for CameraX's session options (renamed; type only): the options the capture session is set up with.
package app.elbenia.dispatch;

public final class SessionOptions {
    public final Object options;

    public SessionOptions(Object options) {
        this.options = options;
    }
}
