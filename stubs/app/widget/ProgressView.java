// Stand-in for an unnamed widget library's progress view (renamed): a view that keeps one value per item.
package app.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class ProgressView extends View {
    public final SparseArray<Float> values = new SparseArray<>();

    public ProgressView(Context context) {
        super(context);
    }

    public static void applyValue(ProgressView view, int item, float value) {
        view.values.put(item, value);
        view.invalidate();
    }
}
