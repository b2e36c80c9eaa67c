// Stand-in for Flutter's StandardMethodCodec.INSTANCE.
package messaging;

import io.flutter.plugin.common.MethodCodec;

public final class MethodCodecs {
    public static final MethodCodec codec = io.flutter.plugin.common.StandardMethodCodec.INSTANCE;
}
