// Stand-in for CameraX's FutureCallback under the capture session's names (renamed).
package futures;

public interface TaskListener {
    void onVoidResult(Object result);

    void onSessionOpenFailed(Throwable failure);
}
