// Stand-in for emoji2's background loader callback (renamed): hands the outcome on, then stops the loading executor.
package fontload;

import android.graphics.Typeface;

import app.net.FontLoadCallback;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoadCallbackAdapter {
    public final FontLoadCallback callback;
    public final ThreadPoolExecutor executor;

    public LoadCallbackAdapter(FontLoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void loaded(Typeface typeface) {
        try {
            callback.loaded(typeface);
        } finally {
            executor.shutdown();
        }
    }

    public void fail(Throwable error) {
        try {
            callback.fail(error);
        } finally {
            executor.shutdown();
        }
    }
}
