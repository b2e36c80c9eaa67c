// Stand-in for CameraX's ImageReaderProxy (renamed), called members only.
package G;

import A.o0_2;

public interface i0_2 {
    o0_2 acquireLatestImage();
}
