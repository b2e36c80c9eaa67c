// Stand-in for Play services' ConnectionErrorMessages (renamed): the text shown for an availability error code.
package app.checks;

import android.content.Context;

public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static CharSequence get(Context context, int errorCode) {
        // This stub ignores the context and returns fixed English text, while Play Services reads
        // these messages from localized string resources through the context.
        switch (errorCode) {
            case 1:
                return "This app won't run without Google Play services, which are missing from your device.";
            case 2:
                return "This app won't run unless you update Google Play services.";
            case 3:
                return "This app won't work unless you enable Google Play services.";
            case 18:
                return "Google Play services is updating.";
            default:
                return "Google Play services is not available (" + errorCode + ").";
        }
    }
}
