// Stand-in for CameraX's focus-metering timers (renamed). Kind 0: the focus run timed out, unfocused. Kind 1: the
// action's own delay ran out, and it is cancelled. Either does nothing once a later run has started.
package impl;

import cameracore.CameraException;

import completers.FocusResult;

import java.util.concurrent.Future;

public final class FocusTimeout implements Runnable {
    public final FocusSession session;
    public final long sequence;
    public final int kind;

    public FocusTimeout(FocusSession session, long sequence, int kind) {
        this.session = session;
        this.sequence = sequence;
        this.kind = kind;
    }

    @Override
    public void run() {
        FocusSession session = this.session;
        if (session.sequence != sequence) {
            return;
        }
        FocusResult result = session.pendingResult;
        session.pendingResult = null;
        if (kind == 0) {
            if (result != null) {
                result.set(Boolean.FALSE);
            }
            return;
        }
        session.camera.callbacks.entries.remove(session.callback);
        session.afRegions = FocusSession.EMPTY_REGIONS;
        session.aeRegions = FocusSession.EMPTY_REGIONS;
        session.awbRegions = FocusSession.EMPTY_REGIONS;
        session.focusOn = false;
        Future timeout = session.pendingTimeout;
        if (timeout != null) {
            timeout.cancel(true);
            session.pendingTimeout = null;
        }
        if (result != null) {
            result.error(new CameraException("Cancelled by cancelFocusAndMetering()"));
        }
    }
}
