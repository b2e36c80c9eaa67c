// Stand-in for Play services' Task (renamed: c is getException, d getResult, g isSuccessful); app.tasks.AsyncResultImpl is the one task class.
package S3;

public interface h_2 {
    Exception c();

    Object d();

    boolean g();
}
