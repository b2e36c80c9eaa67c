// Stand-in for emoji2's EmojiEditTextHelper internals (renamed), called members only.
package settings;

import input.ListenerRegistration;
import widget.EditTextWidget;

public final class SettingsHolder {
    public final ListenerRegistration state;

    public SettingsHolder(EditTextWidget editText) {
        this.state = new ListenerRegistration(editText);
    }
}
