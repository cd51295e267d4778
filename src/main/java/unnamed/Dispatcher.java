package unnamed;

import java.util.concurrent.Callable;

/**
 * Posts a task to the main thread.
 */
public final class Dispatcher {

    public static void post(Callable<?> task) {
        AsyncRunner.execute(task);
    }
}
