// Stand-in for Flutter's BinaryMessenger (renamed).
package o6;

public interface f_2 {
}
