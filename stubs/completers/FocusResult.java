// Stand-in for AndroidX CallbackToFutureAdapter.Completer as the focus-metering control uses it (renamed).
package completers;

import app.completion.CancellationFuture;
import app.completion.Completer;

public final class FocusResult extends Completer {
    public FocusResult(CancellationFuture future) {
        super(future);
    }

    public boolean error(Throwable failure) {
        return setException(failure);
    }
}
