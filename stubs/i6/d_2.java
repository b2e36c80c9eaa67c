// Stand-in for Flutter's FlutterLoader (renamed): d is the application info, known once the loader has started.
package i6;

public class d_2 {
    public W4.p_2 d;
}
