// Stand-in for CameraX's scheduled executor as the capture pipeline is given it (renamed; type only).
package I;

public class d_2 {
}
