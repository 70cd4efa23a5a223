/*
 * Runs the wrapped Runnable, catching and logging any Throwable so that none escapes run.
 */
package tiny.lib.misc.nativelib;

import tiny.lib.log.Logger;

final class SafeRunnable implements Runnable {
	final Runnable r;

	SafeRunnable(Runnable r) {
		this.r = r;
	}

	public final void run() {
		try {
			r.run();
		}
		catch (Throwable t) {
			Logger.error("ExExecutor.submitCached()", t);
			Logger.errorFormat("ExExecutor.submitCached()", t);
		}
	}
}
