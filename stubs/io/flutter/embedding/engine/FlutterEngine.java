// Stand-in for Flutter's FlutterEngine: no Dart VM, only the one messenger that the channels share.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterEngine {
    public final Context context;
    private final g6.b_2 dartExecutor = new g6.b_2();

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public g6.b_2 getDartExecutor() {
        return dartExecutor;
    }
}
