// Stand-in for Flutter's FlutterApplicationInfo (renamed): c is the Flutter assets directory.
package W4;

public class p_2 {
    public final String c;

    public p_2(String flutterAssetsDir) {
        this.c = flutterAssetsDir;
    }
}
