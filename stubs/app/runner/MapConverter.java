// Stand-in for Play services' Tasks.await as FlutterFire reads plugin constants (renamed); hands on to I3.B6_2.
package app.runner;

import java.util.concurrent.ExecutionException;

public final class MapConverter {
    private MapConverter() {
    }

    public static Object convert(Object task) throws ExecutionException, InterruptedException {
        return I3.B6_2.a(task);
    }
}
