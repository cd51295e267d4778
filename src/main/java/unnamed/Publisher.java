package unnamed;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Hands each published value to every subscriber. Posted tasks and deliveries run one at a time,
 * in order, on the publisher's own thread, named after the publisher.
 */
public class Publisher<T> {

    protected final String name;
    protected final List<Listener2<T>> listeners = new CopyOnWriteArrayList<Listener2<T>>();
    private final ExecutorService executor;

    public Publisher(final String name) {
        this.name = name;
        this.executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void subscribe(Listener2<T> listener) {
        listeners.add(listener);
    }

    public void publish(final T value) {
        post(new Task() {
            @Override
            public void run() {
                for (Listener2<T> listener : listeners) {
                    listener.onEvent(value);
                }
            }
        });
    }

    public void post(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    AppLog.log(Log.ERROR, name, String.valueOf(e));
                }
            }
        });
    }

    /** Publishes the current value again; monitors that can read it override this. */
    public void refresh() {
    }
}
