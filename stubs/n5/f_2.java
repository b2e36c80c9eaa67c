// Stand-in for ML Kit's context component: the application context.
package n5;

import android.content.Context;

public final class f_2 {
    public final Context context;

    public f_2(Context context) {
        this.context = context.getApplicationContext();
    }
}
