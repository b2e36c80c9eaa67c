// Stand-in for Play services' OnSuccessListener (renamed: d is onSuccess).
package S3;

public interface e extends app.async.ResultListener {
    void d(Object result);

    @Override
    default void onResult(Object result) {
        d(result);
    }
}
