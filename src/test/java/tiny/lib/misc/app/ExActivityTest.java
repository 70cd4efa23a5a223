package tiny.lib.misc.app;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExView;
import tiny.lib.ui.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExActivityTest {

	@ExLayout(layout = "R.layout.preview_activity")
	public static class Screen extends ExActivity {
		@ExView(id = "R.id.btn_cancel")
		private Button cancel;
		@ExView(id = "R.id.root", clickable = true)
		private View root;
		@ExView(id = "R.id.message")
		View message;
		View clicked;

		@Override
		public void onClick(View v) {
			clicked = v;
		}
	}

	@Test
	public void fillsExViewFieldsAndRoutesClickableViewsToOnClick() {
		Intent i = new Intent().putExtra("name", "x").putExtra("flag", true);
		Screen s = Robolectric.buildActivity(Screen.class, i).setup().get();

		assertSame(s.findViewById(R.id.btn_cancel), s.cancel);
		assertSame(s.findViewById(R.id.message), s.message);
		s.cancel.performClick();
		assertSame(s.cancel, s.clicked);
		s.root.performClick();
		assertSame(s.root, s.clicked);
		assertFalse(s.message.hasOnClickListeners());

		assertEquals("x", s.getExtraString("name"));
		assertTrue(s.getBooleanExtra("flag"));
		assertFalse(s.getBooleanExtra("missing"));
		assertSame(s, ActivityTracker.getCurrentActivity());
	}
}
