// Stand-in for Play services' GoogleApiAvailability (renamed): a missing or old services package resolves through
// the Play Store, a disabled one through its settings; the error dialog starts that resolution.
package app.availability;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import app.checks.ErrorMessages;
import app.lifecycle.FragmentHost;
import app.lifecycle.LifecycleHelper;

public class Availability {
    public Object resolveError(int errorCode, Activity activity, String tag) {
        switch (errorCode) {
            case 1:
            case 2:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"))
                        .setPackage("com.android.vending");
            case 3:
                return new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", "com.google.android.gms", null));
            default:
                return null;
        }
    }

    public void showErrorDialog(Activity activity, FragmentHost fragment, int errorCode, LifecycleHelper cancelListener) {
        Intent resolution = (Intent) resolveError(errorCode, activity, "d");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(ErrorMessages.get(activity, errorCode))
                .setPositiveButton(android.R.string.ok, (shown, which) -> fragment.launch(2, resolution))
                .create();
        showDialog(activity, dialog, "GooglePlayServicesErrorDialog", cancelListener);
    }

    /**
     * The tag is ignored here, and the dialog is shown directly, whereas Play services wraps it in
     * an error dialog fragment shown under that tag.
     */
    public static void showDialog(Activity activity, AlertDialog dialog, String tag, LifecycleHelper cancelListener) {
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }
}
