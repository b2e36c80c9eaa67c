// Stand-in for Flutter's MethodChannel.Result under another name; the one reply object implements it.
package methodresult;

public interface Callback extends o6.p_2 {
}
