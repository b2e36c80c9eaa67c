// Stand-in for the call parser of Flutter's platform-views channel (kind 11): each call becomes a request to the
// handler's platform-view callbacks; a refused request is answered with an error.
package events;

import io.flutter.plugin.common.MethodChannel;
import channels.TouchEvent;
import channels.ViewCallbacks;

import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel;

import platformviews.CreateParams;

public class ChannelDispatcher implements MethodChannel.MethodCallHandler {
    public final int kind;
    public final ViewCallbacks handler;

    public ChannelDispatcher(int kind, ViewCallbacks handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        MethodChannel.Result reply = result;
        try {
            switch (call.method) {
                case "create": {
                    Map<?, ?> args = (Map<?, ?>) call.arguments;
                    // Creation params are never passed and every view is made hybrid, whereas
                    // Flutter makes a texture-backed view when a size is sent.
                    handler.createHybridView(new CreateParams((Integer) args.get("id"), (String) args.get("viewType"),
                            args.get("direction") == null ? 0 : (Integer) args.get("direction")));
                    break;
                }
                case "dispose":
                    handler.disposeView((Integer) call.arguments);
                    break;
                case "clearFocus":
                    handler.clearViewFocus((Integer) call.arguments);
                    break;
                case "touch": {
                    List<?> args = (List<?>) call.arguments;
                    TouchEvent touch = new TouchEvent();
                    touch.viewId = (Integer) args.get(0);
                    touch.downTime = ((Number) args.get(1)).longValue();
                    touch.eventTime = ((Number) args.get(2)).longValue();
                    touch.action = (Integer) args.get(3);
                    touch.pointerCount = (Integer) args.get(4);
                    touch.pointerProperties = args.get(5);
                    touch.pointerCoords = args.get(6);
                    touch.metaState = (Integer) args.get(7);
                    touch.buttonState = (Integer) args.get(8);
                    touch.xPrecision = ((Number) args.get(9)).floatValue();
                    touch.yPrecision = ((Number) args.get(10)).floatValue();
                    touch.deviceId = (Integer) args.get(11);
                    touch.edgeFlags = (Integer) args.get(12);
                    touch.source = (Integer) args.get(13);
                    touch.flags = (Integer) args.get(14);
                    touch.timestamp = ((Number) args.get(15)).longValue();
                    handler.onTouch(touch);
                    break;
                }
                // Calls such as resize, offset and setDirection, which Flutter's channel handles,
                // are answered notImplemented here.
                default:
                    reply.notImplemented();
                    return;
            }
        } catch (IllegalStateException e) {
            reply.error("error", e.getMessage(), null);
            return;
        }
        reply.success(null);
    }
}
