// Stand-in for RecyclerView's OrientationHelper (renamed), called members only.
package B0;

import android.view.View;

public abstract class b_2 {
    /** The layout manager. */
    public final Object X;

    protected b_2(Object layoutManager) {
        this.X = layoutManager;
    }

    /** The end of a child with its decoration and margin. */
    public abstract int J0(View view);

    /** The start of a child with its decoration and margin. */
    public abstract int K0(View view);

    /** The end of the area inside the padding. */
    public abstract int L0();

    /** The start of the area inside the padding. */
    public abstract int M0();

    /** The size of the area inside the padding. */
    public abstract int N0();
}
