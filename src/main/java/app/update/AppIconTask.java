/*
 * Loads the package's application icon through the plugin context's PackageManager and draws it
 * into a sizePx by sizePx ARGB_8888 bitmap. It then compresses the bitmap to PNG bytes. Any
 * exception leaves the answer null. Either way exactly one success call is posted to the main
 * looper, because Flutter channel results are answered on the platform thread.
 */
package app.update;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import io.flutter.plugin.common.MethodChannel;

/**
 * Kind 1 (on its own thread): draws the package's icon into a square bitmap of sizePx and answers
 * it as PNG bytes on the main thread, or null when the package or its icon cannot be loaded.
 */
public final class AppIconTask implements Runnable {
    public final int kind;
    public final String packageName;
    public final LaunchableAppsPlugin plugin;
    public final int sizePx;
    public final MethodChannel.Result result;

    public AppIconTask(String packageName, LaunchableAppsPlugin plugin, int sizePx, MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.packageName = packageName;
        this.plugin = plugin;
        this.sizePx = sizePx;
        this.result = result;
    }

    @Override
    public void run() {
        byte[] png = null;
        try {
            PackageManager packageManager = this.plugin.context.getPackageManager();
            Drawable icon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(this.packageName, 0));
            // A sizePx of zero or less makes createBitmap throw, which ends in a null answer.
            Bitmap bitmap = Bitmap.createBitmap(this.sizePx, this.sizePx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // setBounds stretches the drawable over the whole bitmap, so an icon of another
            // intrinsic size is scaled; e.g. a 192 px icon drawn at sizePx 48 fills all 48 by 48
            // pixels.
            icon.setBounds(0, 0, this.sizePx, this.sizePx);
            icon.draw(canvas);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The pixels are freed only after compress, since out already holds the encoded PNG by
            // then.
            bitmap.recycle();
            png = out.toByteArray();
        } catch (Exception exception) {
            // A missing package name, an unknown package or a failed draw answers null.
            Log.w("LaunchableApps", "no icon for " + this.packageName + ": " + exception);
        }
        // A final copy is needed because the lambda can only capture effectively final locals.
        final byte[] answer = png;
        new Handler(Looper.getMainLooper()).post(() -> this.result.success(answer));
    }
}
