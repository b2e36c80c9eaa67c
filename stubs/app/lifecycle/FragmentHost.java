// Stand-in for Play services' LifecycleFragment (renamed): the activity that screens are started from.
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;

public class FragmentHost {
    public final Activity activity;

    public FragmentHost(Activity activity) {
        this.activity = activity;
    }

    public void launch(int requestCode, Intent intent) {
        activity.startActivityForResult(intent, requestCode);
    }
}
