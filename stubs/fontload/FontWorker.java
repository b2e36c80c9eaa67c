// Stand-in for emoji2's FontRequestMetadataLoader (renamed): fetches the emoji font from its provider on the executor.
package fontload;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.concurrent.Executor;

public final class FontWorker {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final FontRequest request;

    public FontWorker(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(LoadCallbackAdapter callback) {
        Executor run;
        synchronized (lock) {
            run = executor;
        }
        // With no executor set this throws, whereas emoji2 creates its own background executor.
        run.execute(() -> {
            try {
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
                FontsContract.FontInfo[] fonts = result.getFonts();
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK || fonts.length == 0 || fonts[0].getResultCode() != 0) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                Typeface typeface = FontsContract.buildTypeface(context, null, fonts);
                if (typeface == null) {
                    throw new RuntimeException("Unable to open the emoji font.");
                }
                callback.loaded(typeface);
            } catch (Throwable e) {
                callback.fail(e);
            }
        });
    }
}
