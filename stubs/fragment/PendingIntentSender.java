// Stand-in for AndroidX FragmentManager.LaunchedFragmentInfo (renamed): who started an intent sender, and its code.
package fragment;

public final class PendingIntentSender {
    public final String who;
    public final int requestCode;

    public PendingIntentSender(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
