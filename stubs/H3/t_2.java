// Stand-in for an R8-merged holder (renamed): ML Kit's shared Firelog logger factory, locked on this class.
package H3;

public final class t_2 {
    public static s_2 a;

    private t_2() {
    }
}
