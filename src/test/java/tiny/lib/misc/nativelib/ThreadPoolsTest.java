/*
 * Submits a Task and a Runnable that both throw, then reads the kept debug log through the share
 * chooser that Logger.send starts, until both exceptions appear.
 */
package tiny.lib.misc.nativelib;

import static org.junit.Assert.*;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import tiny.lib.log.Logger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThreadPoolsTest {

	@Test
	public void submitRunsTasksAndLogsWhatTheyThrow() throws Exception {
		// Each task counts down before it throws, so the wait proves the runs started, not that
		// logging finished.
		final CountDownLatch ran = new CountDownLatch(2);
		ThreadPools.submit(new Task() {
			public void run() {
				ran.countDown();
				throw new IllegalStateException("task broke");
			}
		});
		ThreadPools.submit(new Runnable() {
			public void run() {
				ran.countDown();
				throw new IllegalArgumentException("runnable broke");
			}
		});
		assertTrue(ran.await(5, TimeUnit.SECONDS));

		// The kept log, as "send debug log" shares it, holds both throwables.
		String log = "";
		// Logging may lag behind the runs, so the test polls up to 250 times, 20 ms apart; each
		// send pops the chooser it started.
		for (int i = 0; i < 250 && !(log.contains("task broke") && log.contains("runnable broke")); i++) {
			Thread.sleep(20);
			Logger.send(RuntimeEnvironment.getApplication(), "DEBUG_LOG");
			final Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			log = send.getStringExtra(Intent.EXTRA_TEXT);
		}
		// The log holds each throwable's class name and message.
		assertTrue(log, log.contains("java.lang.IllegalStateException: task broke"));
		assertTrue(log, log.contains("java.lang.IllegalArgumentException: runnable broke"));
	}
}
