// Stand-in for RecyclerView's Recycler (renamed), called members only.
package app.support;

import android.view.View;

import java.util.ArrayList;

public final class ViewRecycler {
    /** Views detached from the RecyclerView but kept for reuse. */
    public final ArrayList<View> attachedScrap = new ArrayList<>();
}
