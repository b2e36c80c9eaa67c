// Stand-in for appcompat's CascadingMenuPopup (renamed), called members only: the menus shown, outermost first.
package queue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class Queue {
    public final ArrayList<QueueEntry> entries = new ArrayList<>();
    /** Runs the delayed sub-menu steps. */
    public final Handler handler = new Handler(Looper.getMainLooper());
}
