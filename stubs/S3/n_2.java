// Stand-in for Play services' Task as Play Core returns it (renamed); app.tasks.AsyncResultImpl is the one task class.
package S3;

public interface n_2 {
}
