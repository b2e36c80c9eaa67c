/*
 * Backs RestoreBlock with a platform SessionConfiguration. The constructor unwraps the caller's
 * StoreCallback outputs into platform OutputConfiguration objects, builds the session from them,
 * then wraps the platform's own output list back into StoreCallback objects chosen by SDK level.
 * Most getters and setters delegate to the platform object, and equality and hashing follow it
 * too.
 */
package camera.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import executor.CallbackExecutor;
import camera.CameraStateCallback;

public final class SessionConfigApi28Impl implements RestoreBlock {
    public final SessionConfiguration sessionConfiguration;
    /**
     * Read-only list of StoreCallback wrappers built from the platform's outputs, not the list
     * passed to the constructor; it may hold null entries.
     */
    public final List outputConfigurations;

    public SessionConfigApi28Impl(int sessionType, ArrayList outputs, CallbackExecutor callbackExecutor, CameraStateCallback stateCallback) {
        // toOutputConfigurations requires every element of outputs to be a StoreCallback and takes
        // each one's configuration as a platform OutputConfiguration.
        SessionConfiguration sessionConfiguration = new SessionConfiguration(sessionType, SessionConfigCompat.toOutputConfigurations(outputs), callbackExecutor, stateCallback);
        this.sessionConfiguration = sessionConfiguration;
        // Reads the outputs back from the platform object, so the wrappers refer to the same
        // OutputConfiguration instances the session holds.
        List<OutputConfiguration> outputConfigurations = sessionConfiguration.getOutputConfigurations();
        ArrayList wrappedOutputs = new ArrayList(outputConfigurations.size());
        for (OutputConfiguration outputConfiguration : outputConfigurations) {
            StoreCallback output;
            // A null platform entry stays null at the same index, so the wrapped list keeps the
            // platform list's size and order.
            if (outputConfiguration == null) {
                output = null;
            } else {
                int sdkInt = Build.VERSION.SDK_INT;
                OutputConfigImpl impl;
                // The wrapper differs by SDK level: API 33 uses the platform object directly,
                // while API 28 and 26 wrap it in OutputHolder28 or VpnConfig. These match the
                // types that OutputConfigApi33Impl, OutputConfigApi28Impl and
                // OutputConfigApi26Impl check in getConfiguration.
                if (sdkInt >= 33) {
                    impl = new OutputConfigApi33Impl(outputConfiguration);
                } else if (sdkInt >= 28) {
                    impl = new OutputConfigApi28Impl(new OutputHolder28(outputConfiguration));
                } else if (sdkInt >= 26) {
                    impl = new OutputConfigApi26Impl(new VpnConfig(outputConfiguration));
                } else {
                    impl = new OutputConfigImpl(new NoticeScheduler(outputConfiguration));
                }
                output = new StoreCallback(impl);
            }
            wrappedOutputs.add(output);
        }
        this.outputConfigurations = Collections.unmodifiableList(wrappedOutputs);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SessionConfigApi28Impl)) {
            return false;
        }
        // Two instances are equal when their platform SessionConfiguration objects are equal;
        // hashCode below uses the same object, so the two stay consistent.
        return Objects.equals(this.sessionConfiguration, ((SessionConfigApi28Impl) obj).sessionConfiguration);
    }

    @Override // camera.compat.RestoreBlock
    public final Executor getExecutor() {
        return this.sessionConfiguration.getExecutor();
    }

    @Override // camera.compat.RestoreBlock
    public final InputConfigCompat getInputConfiguration() {
        return InputConfigCompat.of(this.sessionConfiguration.getInputConfiguration());
    }

    @Override // camera.compat.RestoreBlock
    public final List getOutputConfigurations() {
        return this.outputConfigurations;
    }

    @Override // camera.compat.RestoreBlock
    public final Object getSessionConfiguration() {
        return this.sessionConfiguration;
    }

    @Override // camera.compat.RestoreBlock
    public final int getSessionType() {
        return this.sessionConfiguration.getSessionType();
    }

    @Override // camera.compat.RestoreBlock
    public final CameraCaptureSession.StateCallback getStateCallback() {
        return this.sessionConfiguration.getStateCallback();
    }

    @Override
    public final int hashCode() {
        return this.sessionConfiguration.hashCode();
    }

    @Override // camera.compat.RestoreBlock
    public final void setInputConfiguration(InputConfigCompat inputConfigCompat) {
        // Takes the platform InputConfiguration out of the compat wrapper, so a null
        // inputConfigCompat throws NullPointerException here.
        this.sessionConfiguration.setInputConfiguration(inputConfigCompat.impl.platformConfig);
    }

    @Override // camera.compat.RestoreBlock
    public final void setSessionParameters(CaptureRequest captureRequest) {
        this.sessionConfiguration.setSessionParameters(captureRequest);
    }
}
