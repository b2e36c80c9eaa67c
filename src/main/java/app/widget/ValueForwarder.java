/*
 * Relays each value change to the ProgressView given at construction through its static
 * applyValue, passing the item index and value unchanged.
 */
package app.widget;

public final class ValueForwarder extends ValueSource {
    public final ProgressView target;

    public ValueForwarder(ProgressView view) {
        super(view);
        target = view;
    }

    @Override
    public final void onValueChanged(int progressItem, float value) {
        ProgressView.applyValue(target, progressItem, value);
    }
}
