// Stand-in for Flutter's PlatformViewsController (renamed), called members only: X the view registry, Y the context,
// Z the attached view, p0 the engine, q0 the texture registry, r0 the text input plugin, u0 the virtual-display
// views, w0 the platform views, z0 their wrappers, F0 the motion event tracker, C0 the synchronize-to-frame flag.
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.HashMap;

public class i {
    public final PlatformViewRegistry X = new PlatformViewRegistry();
    public Context Y;
    public Object Z;
    public FlutterJNI p0;
    public Object q0;
    public io.flutter.plugin.editing.k_2 r0;
    public final HashMap<Integer, o_2> u0 = new HashMap<>();
    public final SparseArray<Object> w0 = new SparseArray<>();
    public final SparseArray<f_2> z0 = new SparseArray<>();
    public holders.Holder F0;
    public boolean C0;

    /** Refuses a request whose layout direction is neither 0 (ltr) nor 1 (rtl). */
    public static void a(i controller, platformviews.CreateParams request) {
        if (request.direction != 0 && request.direction != 1) {
            throw new IllegalStateException("Trying to create a view with unknown direction value: " + request.direction
                    + "(view id: " + request.viewId + ")");
        }
    }

    /** Whether the view is shown through a virtual display. */
    public boolean d(int viewId) {
        return u0.containsKey(viewId);
    }

    public int g(double logicalPixels) {
        return (int) Math.round(logicalPixels * Y.getResources().getDisplayMetrics().density);
    }
}
