// Stand-in for CameraX's capture options (renamed; type only): the options each capture request is given.
package captureconfig;

public final class CaptureOptions {
    public final Object options;

    public CaptureOptions(Object options) {
        this.options = options;
    }
}
