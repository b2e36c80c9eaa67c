// Stand-in for an ML Kit resource (renamed) that is closed when its task completes.
package t5;

public interface c_2 extends java.io.Closeable {
    @Override
    void close();
}
