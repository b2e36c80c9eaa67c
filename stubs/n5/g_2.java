// Stand-in for an ML Kit component that needs no dependencies.
package n5;

public final class g_2 {
}
