// Stand-in for AndroidX CallbackToFutureAdapter.Resolver.
package app.completion;

import app.completion.Completer;

public interface Resolver {
    Object attachCompleter(Completer completer);
}
