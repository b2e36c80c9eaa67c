// Stand-in for AndroidX CallbackToFutureAdapter.Completer (renamed); the same completer as app.completion's.
package X;

import app.completion.CancellationFuture;
import app.completion.Completer;

public final class h_2 extends Completer {
    public h_2(CancellationFuture future) {
        super(future);
    }
}
