// Stand-in for CameraX's SessionConfigurationCompat implementation interface (renamed).
package camera.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.concurrent.Executor;

public interface RestoreBlock {
    Executor getExecutor();

    InputConfigCompat getInputConfiguration();

    List getOutputConfigurations();

    Object getSessionConfiguration();

    int getSessionType();

    CameraCaptureSession.StateCallback getStateCallback();

    void setInputConfiguration(InputConfigCompat inputConfigCompat);

    void setSessionParameters(CaptureRequest captureRequest);
}
