// Stand-in for AndroidX NotificationManagerCompat (renamed), called members only.
package Z;

import android.app.NotificationManager;
import android.content.Context;

public final class I_2 {
    public final NotificationManager b;

    public I_2(Context context) {
        this.b = context.getSystemService(NotificationManager.class);
    }
}
