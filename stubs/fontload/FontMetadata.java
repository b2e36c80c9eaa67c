// Stand-in for emoji2's FontRequestEmojiCompatConfig (renamed), called members only.
package fontload;

public final class FontMetadata {
    public final FontWorker loader;

    public FontMetadata(FontWorker loader) {
        this.loader = loader;
    }
}
