// Stand-in for CameraX's CamcorderProfileHelper (renamed).
package g1;

import android.media.CamcorderProfile;

public interface u_2 {
    boolean g(int cameraId, int quality);

    CamcorderProfile e(int cameraId, int quality);
}
