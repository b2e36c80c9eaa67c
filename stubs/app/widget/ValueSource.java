// Stand-in for an unnamed widget library's value listener (renamed), called members only.
package app.widget;

public abstract class ValueSource {
    public final ProgressView view;

    protected ValueSource(ProgressView view) {
        this.view = view;
    }

    public abstract void onValueChanged(int item, float value);
}
