// Stand-in for emoji2's EmojiEditTextHelper (renamed), called members only.
package app.bridge;

import settings.SettingsHolder;
import widget.EditTextWidget;

public final class ViewHolder {
    public final SettingsHolder settings;

    public ViewHolder(EditTextWidget editText) {
        this.settings = new SettingsHolder(editText);
    }
}
