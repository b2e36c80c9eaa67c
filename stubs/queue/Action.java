// Stand-in for appcompat's MenuItem (renamed), called members only.
package queue;

public class Action {
    /** The item's sub-menu, or null. */
    public final Token subMenu;

    public Action(Token subMenu) {
        this.subMenu = subMenu;
    }
}
