// Stand-in for RecyclerView's R.styleable.RecyclerView (renamed): the attributes of src/main/res/values/attrs.xml.
package X1;

public final class a_2 {
    public static final int[] a = app.elbenia.R.styleable.RecyclerView;
}
