// Stand-in for Kotlin's List type of the transports that ProfileClient tries in turn.
package app.collections;

import java.util.List;

public interface TransportList extends List {
}
