/*
 * Builds, once at class load, an int array indexed by ConnectionState ordinal that holds case
 * numbers 1 to 5, so a switch can branch on a stable number rather than on ordinals that move if
 * constants are reordered.
 */
package app.ultra;

// Lookup table from ConnectionState ordinals to switch case numbers.
public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$app$ultra$ConnectionState;

    static {
        int[] map = new int[ConnectionState.values().length];
        // Each slot is filled inside its own try, so a constant missing at run time leaves only
        // its slot at 0 and the rest of the table is still built.
        try {
            map[ConnectionState.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConnectionState.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConnectionState.RECONNECTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConnectionState.NO_NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConnectionState.NOT_CONNECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ultra$ConnectionState = map;
    }
}
