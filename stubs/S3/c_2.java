// Stand-in for Play services' OnCompleteListener (renamed: t is onComplete); the tasks' listener entries wait as these.
package S3;

public interface c_2 {
    void t(h_2 task);
}
