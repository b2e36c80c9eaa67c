// Stand-in for Play services' Tasks.await (renamed); hands on to I3.B6_2.
package helpers;

import java.util.concurrent.ExecutionException;

public final class TaskAwait {
    private TaskAwait() {
    }

    public static Object await(Object task) throws ExecutionException, InterruptedException {
        return I3.B6_2.a(task);
    }
}
