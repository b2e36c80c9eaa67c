// Stand-in for Flutter's FlutterEngine (renamed: c is the DartExecutor). No Dart VM runs.
package f6;

import android.content.Context;

public class b_2 {
    public final g6.b_2 c = new g6.b_2();

    public b_2(Context context, String[] shellArgs) {
    }
}
