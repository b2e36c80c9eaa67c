// Stand-in for Flutter's MethodChannel.Result as the handlers cast it (renamed); the one reply object implements it.
package n6;

public interface n_2 extends io.flutter.plugin.common.MethodChannel.Result {
}
