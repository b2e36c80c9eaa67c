// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener (renamed).
package G;

public interface h0_2 {
    void b(i0_2 imageReader);
}
