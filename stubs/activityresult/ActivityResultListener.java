// Stand-in for AndroidX ActivityResultCallback (renamed), as the fragment manager's intent-sender launcher uses it.
package activityresult;

public interface ActivityResultListener {
    void onIntentSenderResult(Object result);
}
