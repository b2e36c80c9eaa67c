// Stand-in for ML Kit's Firelog logger, made for its options.
package H3;

public final class r_2 {
    public final p_2 options;

    public r_2(p_2 options) {
        this.options = options;
    }
}
