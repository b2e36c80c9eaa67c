// Stand-in for AndroidX CallbackToFutureAdapter.Resolver (renamed; attachCompleter is m).
package X;

public interface i {
    Object m(h_2 completer);
}
