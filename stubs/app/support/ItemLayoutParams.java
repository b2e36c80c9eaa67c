// Stand-in for RecyclerView's LayoutParams (renamed), called members only.
package app.support;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    /** The space item decorations add around the child. */
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemLayoutParams(ItemLayoutParams source) {
        super((ViewGroup.MarginLayoutParams) source);
        decorInsets.set(source.decorInsets);
    }

    public ItemLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public ItemLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
