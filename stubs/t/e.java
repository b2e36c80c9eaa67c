// Stand-in for a CameraX-side callback interface (renamed) of two notifications, q and u.
package t;

public interface e {
    void q();

    void u();
}
