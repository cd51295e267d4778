/*
 * Holds one lazily created cached thread pool that the push classes use to run work off the
 * calling thread. A cached pool starts new threads as needed and reuses idle ones, so submitted
 * tasks may run concurrently.
 */
package app.push;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.LazyHolder;

public class TaskExecutor {

	public static final LazyHolder<TaskExecutor> instance = new LazyHolder<TaskExecutor>() {
		@Override
		public TaskExecutor create() {
			return new TaskExecutor();
		}
	};

	public ExecutorService executor = Executors.newCachedThreadPool();

	public TaskExecutor() {
	}

	public static TaskExecutor getInstance() {
		return instance.get();
	}

	public ExecutorService getExecutor() {
		return executor;
	}
}
