// Stand-in for AndroidX CallbackToFutureAdapter.Resolver.
package app.completion;

public interface Resolver {
    Object attachCompleter(Completer completer);
}
