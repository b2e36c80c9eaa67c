// Stand-in for Play services' main-thread executor type (renamed).
package executors;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
