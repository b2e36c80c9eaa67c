// Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback (renamed): sets the load state of the EmojiCompat it serves.
package app.net;

import android.graphics.Typeface;

import registry.RegistryManager;

public final class FontLoadCallback {
    public final RegistryManager manager;

    public FontLoadCallback(RegistryManager manager) {
        this.manager = manager;
    }

    public void loaded(Typeface typeface) {
        manager.typeface = typeface;
        manager.loadState = RegistryManager.LOAD_STATE_SUCCEEDED;
    }

    public void fail(Throwable error) {
        // The error is dropped here, while EmojiCompat passes it on to its init callbacks.
        manager.loadState = RegistryManager.LOAD_STATE_FAILED;
    }
}
