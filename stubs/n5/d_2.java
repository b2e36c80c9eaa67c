// Stand-in for an ML Kit component type; a type only.
package n5;

public final class d_2 {
}
