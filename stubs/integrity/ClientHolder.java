// Stand-in for Play Integrity's component holder (renamed); the class is the lock of its first use.
package integrity;

public final class ClientHolder {
    public static common.IntegrityClient instance;

    private ClientHolder() {
    }
}
