// Stand-in for Guava's RegularImmutableMap (renamed): entryCount entries stored as alternating keys and values.
package app.net;

public class ImmutableMap {
    public final Object[] keyValues;
    public final int entryCount;

    public ImmutableMap(Object[] keyValues, int entryCount) {
        this.keyValues = keyValues;
        this.entryCount = entryCount;
    }
}
