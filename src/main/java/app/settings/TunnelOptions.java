/*
 * Holds an immutable set of tunnel flags and three links to other TunnelOptions; the constructor's
 * bit mask overrides chosen arguments with fixed values, and the static block builds a base
 * instance and then DEFAULT on top of it.
 */
package app.settings;

public final class TunnelOptions {
    public static final TunnelOptions DEFAULT;

    public final boolean primary, secondary, strict, quiet, verbose;
    public final TunnelOptions parent;

    public final boolean retained, active;
    public final TunnelOptions fallback;
    public final TunnelOptions next;

    static {
        // Mask 1023 sets all ten bits, so primary, secondary and retained become true, the other
        // flags false, all three links null and active false.
        TunnelOptions base = new TunnelOptions(false, false, false, false, false, null, false, null,
            null, 1023);
        // Mask 988 leaves bits 0x01, 0x02 and 0x20 clear, so primary and secondary stay false,
        // parent is base, fallback and next copy base, retained is true and active false.
        DEFAULT = new TunnelOptions(false, false, false, false, false, base, false, null,
            null, 988);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public TunnelOptions(boolean primary, boolean secondary, boolean strict, boolean quiet, boolean verbose, TunnelOptions parent, boolean retained, TunnelOptions fallback, TunnelOptions next, int mask) {
        this.primary = (mask & 0x01) != 0 || primary;
        this.secondary = (mask & 0x02) != 0 || secondary;
        this.strict = (mask & 0x04) == 0 && strict;
        this.quiet = (mask & 0x08) == 0 && quiet;
        this.verbose = (mask & 0x10) == 0 && verbose;
        this.parent = (mask & 0x20) != 0 ? null : parent;
        this.retained = (mask & 0x40) != 0 || retained;
        // Reads this.parent rather than the argument, so a set 0x20 bit also turns fallback, and
        // next below, into null.
        this.fallback = (mask & 0x80) != 0 ? this.parent : fallback;
        this.next = (mask & 0x100) != 0 ? this.parent : next;
        this.active = (mask & 0x200) == 0;
    }
}
