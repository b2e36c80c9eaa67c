// Stand-in for CameraX's CameraInfoInternal (renamed).
package app.elbenia.dispatch;

import android.graphics.Rect;

import app.channel.handlers.InputListener;

import cameracore.CameraCharacteristicsHolder;

import java.util.List;
import java.util.Set;
import androidx.lifecycle.MutableLiveData;

public interface CameraInfo {
    Set getSupportedTypes();

    int getSensorRotation();

    int getLensFacing();

    String getCameraId();

    MutableLiveData getZoomStateLiveData();

    int getRotationDegrees(int relativeRotation);

    Object getTag();

    boolean isStreaming();

    CameraInfo getImplementation();

    CameraCharacteristicsHolder getCameraCharacteristics();

    List getSupportedSizes(int format);

    Rect getCropRect();

    MutableLiveData getTorchState();

    MutableLiveData getCameraState();

    Set getCapabilities();

    Set getSupportedModes();

    void setInputListener(InputListener inputListener);
}
