// Stand-in for appcompat's MenuItemHoverListener (renamed), the members the tree implements.
package widget;

import queue.Action;
import queue.Token;

public interface WidgetAction {
    /** The pointer left an item of the menu. */
    void cancelPendingCallbacks(Token menu, Action item);

    /** The pointer entered an item of the menu. */
    void scheduleNextCommand(Token menu, Action item);
}
