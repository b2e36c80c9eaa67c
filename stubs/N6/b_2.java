// Stand-in for Kotlin's Function1 (renamed: invoke is a).
package N6;

public interface b_2<P, R> {
    R a(P value);
}
