package tiny.lib.misc.app;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import tiny.lib.misc.app.async.AsyncRenderer;
import tiny.lib.misc.app.async.Refreshable;
import tiny.lib.misc.app.async.RendererHost;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectableListAdapterTest {

	static class Host implements RendererHost {
		final Map<Object, Object> map = new HashMap<Object, Object>();

		public boolean put(Object key, Object value) {
			map.put(key, value);
			return true;
		}

		@SuppressWarnings("unchecked")
		public <T> T get(Object key) {
			return (T) map.get(key);
		}
	}

	static class Renderer extends AsyncRenderer implements ItemRenderer {
		Renderer(RendererHost host) {
			super(host);
		}

		public View createView(LayoutInflaterProvider inflaterProvider, ViewGroup parent) {
			return new TextView(inflaterProvider.getInflater(parent).getContext());
		}

		public void bindView(Object item, int position, View view) {
			((TextView) view).setText(position + ":" + item);
		}
	}

	@Test
	public void rendersItemsShowsSelectionAndRefreshesAfterBackgroundTask() throws Exception {
		final Host host = new Host();
		final Renderer renderer = new Renderer(host);
		final int[] refreshes = new int[1];
		final boolean[] onUiThread = new boolean[1];
		renderer.callback = new Refreshable() {
			public int refresh() {
				refreshes[0]++;
				onUiThread[0] = Looper.myLooper() == Looper.getMainLooper();
				return 0;
			}
		};
		SelectableListAdapter<String> adapter = new SelectableListAdapter<String>(
				RuntimeEnvironment.getApplication(), Arrays.asList("a", "b"), 5, renderer);
		adapter.selection.add("b");
		ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());

		View first = adapter.getView(0, null, parent);
		assertEquals("0:a", ((TextView) first).getText().toString());
		assertFalse(first.isSelected());
		View reused = adapter.getView(1, first, parent);
		assertSame(first, reused);
		assertEquals("1:b", ((TextView) reused).getText().toString());
		assertTrue(reused.isSelected());

		final Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		final CountDownLatch done = new CountDownLatch(1);
		renderer.runTask(new Runnable() {
			public void run() {
				renderer.cacheBitmap("k", bmp);
				renderer.refreshItem(1);
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertSame(bmp, renderer.getCached("k"));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, refreshes[0]);
		assertTrue(onUiThread[0]);
	}
}
