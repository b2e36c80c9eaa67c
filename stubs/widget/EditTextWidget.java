// Stand-in for the EditText that the emoji2 helper is given (renamed).
package widget;

import android.content.Context;
import android.widget.EditText;

public class EditTextWidget extends EditText {
    public EditTextWidget(Context context) {
        super(context);
    }
}
