// Stand-in for CameraX's UseTorchAsFlash (renamed): the camera quirks the capture pipeline consults.
package app.support;

import A.X_2;

public final class CaptureQuirks {
    public final X_2 quirks;

    public CaptureQuirks(X_2 quirks) {
        this.quirks = quirks;
    }
}
