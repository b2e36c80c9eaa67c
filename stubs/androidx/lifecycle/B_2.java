// Stand-in for AndroidX lifecycle's Observer (renamed; onChanged is b).
package androidx.lifecycle;

public interface B_2 {
    void b(Object value);
}
