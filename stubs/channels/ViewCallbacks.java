// Stand-in for Flutter's PlatformViewsChannel.PlatformViewsHandler: what the platform-views channel asks of the
// controller.
package channels;

import app.bridge.ResizeCallback;

import platformviews.CreateParams;

public interface ViewCallbacks {
    void setFlag(boolean value);

    void clearViewFocus(int viewId);

    void createHybridView(CreateParams request);

    long createView(CreateParams request);

    void disposeView(int viewId);

    void resizeView(ResizeRequest request, ResizeCallback onComplete);

    void setViewDirection(int viewId, int direction);

    void setViewOffset(int viewId, double top, double left);

    void onTouch(TouchEvent touch);
}
