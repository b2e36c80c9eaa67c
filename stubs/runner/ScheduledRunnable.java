// Stand-in for appcompat's posted sub-menu step (renamed): closes the menu shown after the hovered one and performs the hovered item.
package runner;

import queue.Action;
import queue.QueueEntry;
import queue.Token;

public final class ScheduledRunnable implements Runnable {
    /** The hover listener (app.bridge.ChannelHandler) that posted this step. */
    public final Object listener;
    public final QueueEntry next;
    public final Action item;
    public final Token menu;

    public ScheduledRunnable(Object listener, QueueEntry next, Action item, Token menu) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.token.close();
        }
        menu.performItemAction(item);
    }
}
