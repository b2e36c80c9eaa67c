// Stand-in for Flutter's PlatformViewRegistry: the view factories by view type (a).
package io.flutter.plugin.platform;

import java.util.HashMap;

public class PlatformViewRegistry {
    public final HashMap<String, Object> a = new HashMap<>();
}
