// Stand-in for emoji2's EmojiCompat (renamed), called members only: the init callbacks and the font's load state.
package registry;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.TypefaceSpan;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import widget.InitCallback;

public final class RegistryManager {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;

    private static RegistryManager instance;

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Collection<InitCallback> registry = new LinkedHashSet<>();
    public volatile int loadState = LOAD_STATE_LOADING;
    /** The emoji font, once loaded. */
    public volatile Typeface typeface;

    /**
     * This get makes the instance on first use, while EmojiCompat.get throws IllegalStateException
     * until EmojiCompat.init has run.
     */
    public static synchronized RegistryManager get() {
        if (instance == null) {
            instance = new RegistryManager();
        }
        return instance;
    }

    /** Draws the text with the emoji font; without a loaded font it stays as it is. */
    public void process(Spannable text) {
        // One TypefaceSpan covers the whole text here, while EmojiCompat puts a span on each emoji
        // it finds.
        if (typeface != null) {
            text.setSpan(new TypefaceSpan(typeface), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /** The load state. */
    public int size() {
        return loadState;
    }
}
