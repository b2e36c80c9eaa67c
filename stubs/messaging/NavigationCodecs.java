// Stand-in for Flutter's JSONMethodCodec.INSTANCE.
package messaging;

import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCodec;

public final class NavigationCodecs {
    public static final MethodCodec codec = JSONMethodCodec.INSTANCE;
}
