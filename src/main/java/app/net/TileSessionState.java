/*
 * Keeps a tile-active flag in two places, a marker file in the no-backup files directory and a
 * boolean in FlutterSharedPreferences, and reads it by checking the file first. Each step catches
 * its own Throwable, so a failing store never stops the other.
 */
package app.net;

import android.content.Context;

import app.io.FileIo;

import java.io.File;

public abstract class TileSessionState {
    private static final String TILE_DESIRED_ACTIVE_KEY = "flutter.qs_tile_desired_active";
    private static final String TILE_SESSION_MARKER = "app_tile_active_session";

    public static final boolean isTileActive(Context context) {
        try {
            // The file's existence alone means active, whatever the preference says.
            if (new File(context.getNoBackupFilesDir(), TILE_SESSION_MARKER).exists()) {
                return true;
            }
        } catch (Throwable unused) {
        }
        try {
            return context.getSharedPreferences("FlutterSharedPreferences", 0).getBoolean(TILE_DESIRED_ACTIVE_KEY, false);
        } catch (Throwable unused2) {
            return false;
        }
    }

    public static final void setTileActive(Context context, boolean active) {
        try {
            File file = new File(context.getNoBackupFilesDir(), TILE_SESSION_MARKER);
            if (active) {
                // Only the file's existence is ever read, so its content does not matter.
                FileIo.writeText(file, "1");
            } else if (file.exists()) {
                file.delete();
            }
        } catch (Throwable unused) {
        }
        try {
            // apply saves in the background, and the preference is still updated even if the file
            // step failed.
            context.getSharedPreferences("FlutterSharedPreferences", 0).edit().putBoolean(TILE_DESIRED_ACTIVE_KEY, active).apply();
        } catch (Throwable unused2) {
        }
    }
}
