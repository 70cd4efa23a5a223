/*
 * Same guard as SafeRunnable, but for a Task: any Throwable it throws is logged, not rethrown.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.log.Logger;

final class SafeTask implements Runnable {

	final Task task;

	SafeTask(Task task) {
		this.task = task;
	}

	public final void run() {
		try {
			task.run();
		}
		catch (Throwable t) {
			Logger.error("ExExecutor.submitCached()", t);
			Logger.errorFormat("ExExecutor.submitCached()", t);
		}
	}
}
