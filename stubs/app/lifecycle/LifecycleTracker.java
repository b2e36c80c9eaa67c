// Stand-in for Play services' lifecycle fragment state (renamed): the stage its host reached (1 created, 2 started,
// 3 resumed, 4 stopped) and the state it was created with.
package app.lifecycle;

import android.os.Bundle;

public class LifecycleTracker {
    public int stage;
    public Bundle savedState;
}
