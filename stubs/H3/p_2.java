// Stand-in for ML Kit's Firelog logging options.
package H3;

public final class p_2 {
}
