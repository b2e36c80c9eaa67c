// Stand-in for emoji2's EmojiCompat.InitCallback (renamed); the tree only registers and removes it.
package widget;

public class InitCallback {
}
