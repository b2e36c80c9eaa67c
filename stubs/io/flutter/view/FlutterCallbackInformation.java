// Stand-in for Flutter's FlutterCallbackInformation: the Dart callback registered under a handle. Only a Dart VM
// registers callbacks, and none runs here, so a lookup finds only what a caller put in registered.
package io.flutter.view;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlutterCallbackInformation {
    public static final Map<Long, FlutterCallbackInformation> registered = new ConcurrentHashMap<>();

    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return registered.get(handle);
    }
}
