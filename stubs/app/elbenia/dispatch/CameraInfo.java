// Stand-in for CameraX's CameraInfoInternal (renamed).
package app.elbenia.dispatch;

import android.graphics.Rect;

import app.channel.handlers.InputListener;

import cameracore.CameraCharacteristicsHolder;

import java.util.List;
import java.util.Set;

public interface CameraInfo {
    Set getSupportedTypes();

    int getSensorRotation();

    int getLensFacing();

    String getCameraId();

    androidx.lifecycle.A_2 getZoomStateLiveData();

    int getRotationDegrees(int relativeRotation);

    Object getTag();

    boolean isStreaming();

    CameraInfo getImplementation();

    CameraCharacteristicsHolder getCameraCharacteristics();

    List getSupportedSizes(int format);

    Rect getCropRect();

    androidx.lifecycle.A_2 getTorchState();

    androidx.lifecycle.A_2 getCameraState();

    Set getCapabilities();

    Set getSupportedModes();

    void setInputListener(InputListener inputListener);
}
