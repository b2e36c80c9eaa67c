// Stand-in for Flutter's FlutterShellArgs (renamed: b is toArray).
package Y4;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<String> args = new ArrayList<>();

    public String[] b() {
        return args.toArray(new String[0]);
    }
}
