// Stand-in for CameraX's ImageProxy (renamed), called members only.
package A;

public interface o0_2 {
    void close();
}
