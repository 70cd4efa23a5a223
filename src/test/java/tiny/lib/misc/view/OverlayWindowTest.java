package tiny.lib.misc.view;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverlayWindowTest {

	@Test
	public void showAddsToWindowManagerOnceAndDismissRemoves() {
		Context ctx = RuntimeEnvironment.getApplication();
		OverlayWindow w = new OverlayWindow(ctx);
		w.setContentView(new TextView(ctx));
		w.x = 7;
		w.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		w.updateLayout();

		w.show();
		w.show();
		assertNotNull(w.container.getParent());
		WindowManager.LayoutParams lp = w.getLayoutParams();
		assertEquals(7, lp.x);
		assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
		assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);

		w.y = 9;
		w.update();
		assertEquals(9, ((WindowManager.LayoutParams) w.container.getLayoutParams()).y);

		w.dismiss();
		assertNull(w.container.getParent());
	}
}
