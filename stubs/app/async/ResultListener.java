// Stand-in for Play services' OnSuccessListener (renamed); S3.e is the same listener under another name.
package app.async;

public interface ResultListener {
    void onResult(Object result);
}
