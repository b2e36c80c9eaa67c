// Stand-in for Kotlin's Function1 under another name (invoke); it is an N6.b_2 too.
package N6;

public interface ContentPart extends b_2 {
    @Override
    Object invoke(Object value);

    @Override
    default Object a(Object value) {
        return invoke(value);
    }
}
