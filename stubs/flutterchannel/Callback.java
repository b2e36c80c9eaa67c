// Stand-in for Flutter's MethodChannel.Result under another name; the one reply object implements it.
package flutterchannel;

public interface Callback extends n6.n_2 {
}
