// Stand-in for Kotlin's Function1 as a format-builder block (renamed); the callers only hand it on.
package content;

public interface ContentPart extends N6.b_2 {
}
