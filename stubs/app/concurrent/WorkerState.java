// Stand-in for CameraX SequentialExecutor's worker state (renamed).
package app.concurrent;

public enum WorkerState {
    IDLE,
    RUNNING
}
