// Stand-in for Flutter's FlutterActivity (renamed), the activity plugins get; io.flutter's FlutterActivity extends it,
// so the app's MainActivity is one.
package e6;

import android.app.Activity;

public class c_2 extends Activity {
}
