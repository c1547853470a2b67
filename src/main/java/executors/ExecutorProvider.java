package executors;

import java.util.concurrent.Executor;

/**
 * Supplies the executor that background work and listener callbacks run on.
 */
public interface ExecutorProvider {
    Executor getExecutor();
}
