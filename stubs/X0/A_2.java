// Stand-in for a merged, renamed class with three roles: RecyclerView's ChildHelper, Flutter's
// DartExecutor.DartCallback (kind 15) and FlutterInjector (Q()). Called members only.
package X0;

import android.content.res.AssetManager;

import app.runner.ChainedBitSet;

import java.util.ArrayList;

public final class A_2 {
    private static A_2 injector;

    public final int X;
    /** ChildHelper: the callback, whose Y is the RecyclerView. DartCallback: the AssetManager. */
    public final Object Y;
    /** ChildHelper: the bucket of hidden children (a ChainedBitSet, kind 5). DartCallback: the bundle path. */
    public final Object Z;
    /** ChildHelper: the hidden views. DartCallback: the FlutterCallbackInformation. */
    public final Object p0;

    /** The ChildHelper of a RecyclerView. */
    public A_2(Object callback) {
        this(callback, new ChainedBitSet(5), new ArrayList<>(), 0);
    }

    public A_2(AssetManager assets, String bundlePath, Object callbackInformation, int kind) {
        this((Object) assets, bundlePath, callbackInformation, kind);
    }

    private A_2(Object y, Object z, Object p0, int kind) {
        this.X = kind;
        this.Y = y;
        this.Z = z;
        this.p0 = p0;
    }

    /** The FlutterInjector: one per process. */
    public static synchronized A_2 Q() {
        if (injector == null) {
            injector = new A_2(null, null, null, 1);
        }
        return injector;
    }
}
