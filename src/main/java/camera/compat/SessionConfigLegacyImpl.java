/*
 * Keeps session settings in plain fields for SDKs below 28, where no platform SessionConfiguration
 * is built. Session type, outputs, executor and callback are fixed at construction. Only the input
 * configuration can change later, and it is rejected for session type 1.
 */
package camera.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import executor.CallbackExecutor;
import camera.CameraStateCallback;

public final class SessionConfigLegacyImpl implements RestoreBlock {
    public final CallbackExecutor executor;
    /**
     * Starts null and is set only through setInputConfiguration; it takes part in equals and
     * hashCode.
     */
    public InputConfigCompat inputConfiguration = null;
    public final List outputConfigurations;
    public final int sessionType;
    public final CameraStateCallback stateCallback;

    public SessionConfigLegacyImpl(int sessionType, ArrayList outputs, CallbackExecutor callbackExecutor, CameraStateCallback cameraStateCallback) {
        this.sessionType = sessionType;
        // Copies outputs before wrapping them, so later changes to the caller's list do not show
        // through.
        this.outputConfigurations = Collections.unmodifiableList(new ArrayList(outputs));
        this.stateCallback = cameraStateCallback;
        this.executor = callbackExecutor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigLegacyImpl)) {
            return false;
        }
        SessionConfigLegacyImpl sessionConfigLegacyImpl = (SessionConfigLegacyImpl) obj;
        // Only the input configuration, session type and outputs decide equality; the executor and
        // state callback are not compared.
        if (!Objects.equals(this.inputConfiguration, sessionConfigLegacyImpl.inputConfiguration) || this.sessionType != sessionConfigLegacyImpl.sessionType) {
            return false;
        }
        List list = this.outputConfigurations;
        if (list.size() != sessionConfigLegacyImpl.outputConfigurations.size()) {
            return false;
        }
        // Outputs are compared pairwise by index, so the same outputs in another order are not
        // equal.
        for (int i = 0; i < list.size(); i++) {
            if (!((StoreCallback) list.get(i)).equals(sessionConfigLegacyImpl.outputConfigurations.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override // camera.compat.RestoreBlock
    public final Executor getExecutor() {
        return this.executor;
    }

    @Override // camera.compat.RestoreBlock
    public final InputConfigCompat getInputConfiguration() {
        return this.inputConfiguration;
    }

    @Override // camera.compat.RestoreBlock
    public final List getOutputConfigurations() {
        return this.outputConfigurations;
    }

    @Override // camera.compat.RestoreBlock
    public final Object getSessionConfiguration() {
        // No platform session object exists on this path, so callers get null.
        return null;
    }

    @Override // camera.compat.RestoreBlock
    public final int getSessionType() {
        return this.sessionType;
    }

    @Override // camera.compat.RestoreBlock
    public final CameraCaptureSession.StateCallback getStateCallback() {
        return this.stateCallback;
    }

    @Override
    public final int hashCode() {
        // Mixes the three fields with multiply-by-31 steps written as shifts. With an empty output
        // list (hash 1), no input and sessionType 0: 1 ^ 31 = 30, then 30 * 31 = 930, XOR 0 stays
        // 930, and 930 * 31 = 28830, which XOR 0 gives 28830.
        int hashCode = this.outputConfigurations.hashCode() ^ 31;
        int mixed = (hashCode << 5) - hashCode;
        InputConfigCompat inputConfigCompat = this.inputConfiguration;
        int hashCode2 = mixed ^ (inputConfigCompat == null ? 0 : inputConfigCompat.impl.hashCode());
        return this.sessionType ^ ((hashCode2 << 5) - hashCode2);
    }

    @Override // camera.compat.RestoreBlock
    public final void setInputConfiguration(InputConfigCompat inputConfigCompat) {
        // Session type 1 rejects any input configuration with UnsupportedOperationException and
        // leaves the field unchanged.
        if (this.sessionType == 1) {
            throw new UnsupportedOperationException("Method not supported for high speed session types");
        }
        this.inputConfiguration = inputConfigCompat;
    }

    /**
     * The legacy path keeps no session parameters, so this call has no effect.
     */
    @Override // camera.compat.RestoreBlock
    public final void setSessionParameters(CaptureRequest captureRequest) {
    }
}
