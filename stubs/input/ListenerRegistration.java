// Stand-in for emoji2's EmojiTextWatcher (renamed), called members only.
package input;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import registry.RegistryManager;
import widget.InitCallback;

public final class ListenerRegistration {
    public final EditText owner;
    public boolean enabled = true;
    /** Registered while the text waits for the emoji font; null when none is. */
    public InitCallback callback;

    public ListenerRegistration(EditText owner) {
        this.owner = owner;
    }

    /** Once the emoji font has loaded, processes the owner's text, keeping its selection. */
    public static void applyState(Object owner, int loadState) {
        EditText editText = (EditText) owner;
        if (loadState != RegistryManager.LOAD_STATE_SUCCEEDED || editText == null) {
            return;
        }
        Editable text = editText.getEditableText();
        int start = Selection.getSelectionStart(text);
        int end = Selection.getSelectionEnd(text);
        RegistryManager.get().process(text);
        if (start >= 0 && end >= 0) {
            Selection.setSelection(text, start, end);
        }
    }
}
