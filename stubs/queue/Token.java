// Stand-in for appcompat's MenuBuilder (renamed): a menu that is open or closed, whose items can be performed.
package queue;

public class Token {
    public boolean open = true;

    public void close() {
        open = false;
    }

    /** Performing an item opens its sub-menu, if it has one. */
    public void performItemAction(Action item) {
        // appcompat's performItemAction also invokes the item, while here only the sub-menu opens.
        if (item.subMenu != null) {
            item.subMenu.open = true;
        }
    }
}
