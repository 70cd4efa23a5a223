package tiny.lib.misc.nativelib;

/**
 * A job for ThreadPools.submit(Task).
 */
public abstract class Task implements Runnable {
}
