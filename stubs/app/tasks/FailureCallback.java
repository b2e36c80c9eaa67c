// Stand-in for Play services' OnFailureListener (renamed); S3.d_2 is the same listener under another name.
package app.tasks;

public interface FailureCallback {
    void onFailure(Exception exception);
}
