/*
 * An untyped pair of final references; callers must cast host and key back to the types the core
 * expects.
 */
package core;

/**
 * What an Ultra start attempt hands the Go core besides the seed: host is the signed profile,
 * key the trust roots.
 */
public final class ConnectArgs {
    public final Object host;
    public final Object key;

    public ConnectArgs(Object host, Object key) {
        this.host = host;
        this.key = key;
    }
}
