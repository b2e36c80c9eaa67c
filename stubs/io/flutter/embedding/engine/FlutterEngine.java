// Stand-in for Flutter's FlutterEngine: no Dart VM, only the one messenger that the channels share.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
        this(context, null);
    }

    public FlutterEngine(Context context, String[] shellArgs) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
