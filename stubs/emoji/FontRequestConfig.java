// Stand-in for emoji2's EmojiCompatInitializer background loader (renamed), called members only.
package emoji;

import android.content.Context;

public final class FontRequestConfig {
    public final Context context;

    public FontRequestConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
