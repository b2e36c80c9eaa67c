// Stand-in for Kotlin's Lazy (renamed).
package A6;

public interface m_2 {
    Object getValue();
}
