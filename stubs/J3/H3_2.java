// Stand-in for FlutterFire's ContextHolder (renamed): the application context, a.
package J3;

import android.content.Context;

public final class H3_2 {
    public static Context a;
}
