// Stand-in for CameraX's camera availability source (renamed), called members only: its executor g, and the
// availability that a fetch reads on it.
package A;

import java.util.concurrent.Executor;

public final class r0_2 {
    public final Object g;
    public volatile Object availability;

    public r0_2(Executor executor) {
        this.g = executor;
    }
}
