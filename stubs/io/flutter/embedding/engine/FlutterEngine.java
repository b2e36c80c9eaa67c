// Stand-in for Flutter's FlutterEngine: no Dart VM, only the one messenger that the channels share.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine extends f6.b_2 {
    public FlutterEngine(Context context) {
        super(context, null);
    }

    public g6.b_2 getDartExecutor() {
        return c;
    }
}
