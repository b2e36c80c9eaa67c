// Stand-in for Play services' OnFailureListener (renamed: X is onFailure).
package S3;

public interface d_2 extends app.tasks.FailureCallback {
    void X(Exception exception);

    @Override
    default void onFailure(Exception exception) {
        X(exception);
    }
}
