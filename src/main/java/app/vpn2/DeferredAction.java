/*
 * invoke, and call which only forwards to it, pass the file and the value to
 * AlwaysOnStore.writeFile and box its boolean outcome. value must be a StoreCallback, or invoke
 * throws ClassCastException.
 */
package app.vpn2;

import java.io.File;

import app.audio.StoreCallback;
import app.ultra.AlwaysOnStore;
import kotlin.jvm.functions.Function0;

/** Kind 2 writes the always-on record into the store directory; AlwaysOnStore.store runs it under the store's lock. */
public final class DeferredAction implements Function0 {
    public final File file;
    public final int kind;
    public final Object value;

    public DeferredAction(File file, int kind, Object value) {
        this.file = file;
        this.kind = kind;
        this.value = value;
    }

    public final Object call() {
        return invoke();
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(AlwaysOnStore.writeFile(this.file, (StoreCallback) this.value));
    }
}
