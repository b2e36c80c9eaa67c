// Stand-in for CameraX's Camera2CameraControlImpl as the capture pipeline is given it (renamed; type only).
package t;

public class l_2 {
}
