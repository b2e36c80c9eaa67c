// Stand-in for media3's ConditionVariable (renamed), called members only.
package sync;

public final class Releasable {
    public boolean isOpen;

    public synchronized void signal() {
        isOpen = true;
        notifyAll();
    }
}
