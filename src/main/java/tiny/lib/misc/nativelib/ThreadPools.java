package tiny.lib.misc.nativelib;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiny.lib.misc.AppRegistry;

/**
 * Thread pools and Handler-based event loops on named threads.
 */
public final class ThreadPools {

	/**
	 * Pre-incremented and printed in hex, so the first generated name ends in "-2".
	 */
	private static int threadNameCounter = 1;

	/**
	 * Queue/Future pool for cached tasks.
	 */
	private static ExecutorService cachedPool;

	/**
	 * Queue/Future pool for fixed tasks.
	 */
	private static ExecutorService fixedPool;
	private static int threadCount = 0;

	private static SparseArray<ExecutorService> poolsById;
	private static HashMap<String, HandlerThread> threadsByName;
	private static HashMap<Handler, HandlerThread> handlerThreads;

	public static void submit(Runnable r) {
		// The wrapper logs exceptions that submit would otherwise leave unseen in the Future.
		cachedPool.submit(new SafeRunnable(r));
	}

	public static void submit(Task t) {
		cachedPool.submit(new SafeTask(t));
	}

	/**
	 * Synchronized so that concurrent callers never get the same number.
	 */
	private static synchronized String nextThreadName(String name) {
		if (name == null)
			name = "ExTh";
		return name + "-" + Integer.toHexString(++threadNameCounter);
	}

	/**
	 * Create handler with specified name.
	 * @param name thread name to create or reuse.
	 * @param callback callback delegate.
	 * @return new instance of handler,
	 *  associated with new or existing thread.
	 */
	public static synchronized LooperHandler createHandler(String name, Handler.Callback callback) {
		return createHandlerInternal(name, callback);
	}

	/**
	 * Creates handler on the thread registered under the given name,
	 * starting a new thread if none exists or the old one has died.
	 */
	private static synchronized LooperHandler createHandlerInternal(String name, Handler.Callback callback) {

		// One HandlerThread per name; every handler created under a name shares it. A dead thread
		// is replaced under the same name.
		HandlerThread thread = threadsByName.get(name);
		if (thread == null) {
			thread = new HandlerThread(nextThreadName(name), Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();
			threadsByName.put(name, thread);
		}
		else if (!thread.isAlive()) {
			try {
				threadsByName.remove(name);
			} catch (Exception e) {}
			thread = new HandlerThread(nextThreadName(name), Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();
			threadsByName.put(name, thread);
		}

		// getLooper() waits until the new thread has prepared its looper.
		if (callback != null)
			return new LooperHandler(thread.getLooper(), callback);
		else
			return new LooperHandler(thread.getLooper());
	}

	/**
	 * Returns a handler on the app's main looper.
	 * @param callback callback to handle
	 * @return new handler with specified callback.
	 */
	public static LooperHandler createMainHandler(Handler.Callback callback) {
		return new LooperHandler(AppRegistry.getMainLooper(), callback);
	}

	static {
		cachedPool = Executors.newCachedThreadPool();
		fixedPool = Executors.newFixedThreadPool(20);
		poolsById = new SparseArray<ExecutorService>();
		threadsByName = new HashMap<String, HandlerThread>();
		handlerThreads = new HashMap<Handler, HandlerThread>();

		// Dedicated background thread for the shared handler.
		HandlerThread mainHandlerThread = new HandlerThread("ExExecutor thread");
		mainHandlerThread.start();
		// mainThreadHandler has no initializer, so this assignment stands. Adding "= null" there
		// would overwrite it, since static initializers run in textual order.
		mainThreadHandler = new Handler(mainHandlerThread.getLooper());
	}

	/**
	 * Handler on the "ExExecutor thread" background thread.
	 */
	private static Handler mainThreadHandler;
}
