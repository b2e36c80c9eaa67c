// Stand-in for CameraX's ZslControlImpl (renamed), called members only: its ring buffer of recent images.
package k3;

public final class b_2 {
    public final Object f = new l3.k_2(3);
}
