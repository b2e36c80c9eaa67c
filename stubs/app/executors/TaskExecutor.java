// Stand-in for the executor type that futures and tasks are given (renamed).
package app.executors;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
