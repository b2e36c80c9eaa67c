// Stand-in for the futures library's completer-forwarding callback (renamed).
package app.common;

import app.completion.Completer;
import app.tasks.RegistryScope;

import java.util.concurrent.CancellationException;

public final class CompleterCallback implements RegistryScope {
    public final Completer completer;

    public CompleterCallback(Completer completer) {
        this.completer = completer;
    }

    @Override
    public void complete(Object value) {
        completer.set(value);
    }

    @Override
    public void fail(Throwable failure) {
        if (failure instanceof CancellationException) {
            completer.setCancelled();
        } else {
            completer.setException(failure);
        }
    }
}
