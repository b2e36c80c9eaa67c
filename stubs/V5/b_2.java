// Stand-in for Play Core's InstallStateUpdatedListener (renamed: a gets the extras of an install-status broadcast).
package V5;

import android.os.Bundle;

public interface b_2 {
    void a(Bundle installState);
}
