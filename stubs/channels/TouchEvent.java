// Stand-in for Flutter's PlatformViewTouch: one touch for a platform view, as the framework sends it.
package channels;

public class TouchEvent {
    public int viewId;
    public Long downTime;
    public Long eventTime;
    public int action;
    public int pointerCount;
    public Object pointerProperties;
    public Object pointerCoords;
    public int metaState;
    public int buttonState;
    public float xPrecision;
    public float yPrecision;
    public int deviceId;
    public int edgeFlags;
    public int source;
    public int flags;
    public long timestamp;
}
