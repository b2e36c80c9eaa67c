// Stand-in for Play services' Task as ActionRunnable reads it (renamed); app.tasks.AsyncResultImpl is the one task class.
package app.tasks;

public interface AsyncResult {
    Exception getException();
}
