// Stand-in for Play services' LifecycleCallback (renamed): the stages of the host it follows.
package app.apis;

import android.os.Bundle;

public class LifecycleCallback {
    public boolean active;

    public void restore(Bundle state) {
    }

    public void resume() {
    }

    public void stop() {
    }
}
