/*
 * Checks that a main-thread LooperHandler with queueing set keeps sent messages in pendingMessages
 * instead of dispatching them. It then checks that posting its drainer delivers those messages in
 * the order they were sent.
 */
package tiny.lib.misc.nativelib;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LooperHandlerTest {

	@Test
	public void holdsMessagesWhileQueueingAndDrainerDispatchesThem() {
		final List<Integer> seen = new ArrayList<Integer>();
		final LooperHandler handler = ThreadPools.createMainHandler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// Packs what and arg1 into one number: what 1 with arg1 2 gives 12.
				seen.add(msg.what * 10 + msg.arg1);
				return true;
			}
		});
		handler.queueing = true;
		handler.sendMessage(handler.obtainMessage(1, 2, 0));
		handler.sendEmptyMessage(3);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(seen.isEmpty());
		assertEquals(2, handler.pendingMessages.size());

		handler.post(handler.drainer);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(12, 30), seen);
		assertTrue(handler.pendingMessages.isEmpty());

		// After the drain, a new message goes straight to the callback.
		handler.sendEmptyMessage(4);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(12, 30, 40), seen);
	}
}
