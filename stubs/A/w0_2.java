// Stand-in for CameraX's Preview.SurfaceProvider (renamed).
package A;

public interface w0_2 {
    void f(K0_2 request);
}
