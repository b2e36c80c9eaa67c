// Stand-in for RecyclerView's OrientationHelper, called members only.
package androidx.recyclerview.widget;

import android.view.View;

public abstract class OrientationHelper {
    /** The layout manager. */
    public final Object layoutManager;

    protected OrientationHelper(Object layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** The end of a child with its decoration and margin. */
    public abstract int getDecoratedEnd(View view);

    /** The start of a child with its decoration and margin. */
    public abstract int getDecoratedStart(View view);

    /** The end of the area inside the padding. */
    public abstract int getEndAfterPadding();

    /** The start of the area inside the padding. */
    public abstract int getStartAfterPadding();

    /** The size of the area inside the padding. */
    public abstract int getTotalSpace();
}
