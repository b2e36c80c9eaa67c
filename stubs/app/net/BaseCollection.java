// Stand-in for Guava's ImmutableCollection (renamed): a read-only collection; adding throws.
package app.net;

import java.util.AbstractCollection;

public abstract class BaseCollection extends AbstractCollection {
}
