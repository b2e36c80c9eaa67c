// Stand-in for CameraX's SequentialExecutor (renamed): the queue and state that its worker (TaskRunner kind 1)
// drains, called members only.
package app.concurrent;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Logger;

public final class SerialQueue {
    public static final Logger logger = Logger.getLogger(SerialQueue.class.getName());

    public final Deque queue = new ArrayDeque();
    public WorkerState state = WorkerState.IDLE;
    public long runCount;
}
