// Stand-in for CameraX's camera executor as the capture pipeline is given it (renamed; type only).
package I;

public class j_2 {
}
