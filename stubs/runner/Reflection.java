// Stand-in for kotlin-reflect's lazy-value getValue(thisRef, property) (renamed).
package runner;

public final class Reflection {
    private Reflection() {
    }

    public static Object read(Object lazyValue, Object property) {
        return ((A6.m_2) lazyValue).getValue();
    }
}
