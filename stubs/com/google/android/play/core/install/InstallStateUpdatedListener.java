// Stand-in for Play Core's InstallStateUpdatedListener: it gets the extras of an install-status broadcast.
package com.google.android.play.core.install;

import android.os.Bundle;

public interface InstallStateUpdatedListener {
    /**
     * This listener receives a Bundle, whereas Play Core's listener receives an InstallState
     * object.
     */
    void onStateUpdate(Bundle installState);
}
