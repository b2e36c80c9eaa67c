// Stand-in for AndroidX ModernAsyncTask.Status (renamed).
package app.async;

public enum TaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
