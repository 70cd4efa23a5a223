package tiny.lib.ui.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tiny.lib.misc.menu.OnActionClickListener;
import tiny.lib.ui.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionBarTest {

	private final List<MenuItem> clicked = new ArrayList<MenuItem>();
	private final OnActionClickListener recorder = new OnActionClickListener() {
		public void onClick(MenuItem item) {
			clicked.add(item);
		}
	};

	private static List<ActionButton> buttons(View v, List<ActionButton> out) {
		if (v instanceof ActionButton)
			out.add((ActionButton) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				buttons(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	@Test
	public void actionBarButtonReportsItsMenuItem() {
		Activity a = Robolectric.setupActivity(Activity.class);
		ActionBar bar = new ActionBar(a, null);
		bar.setMenu(R.menu.help);
		bar.setOnActionClickListener(recorder);

		List<ActionButton> bs = buttons(bar, new ArrayList<ActionButton>());
		assertEquals(2, bs.size());
		bs.get(1).performClick();
		assertEquals(1, clicked.size());
		assertEquals(R.id.btn_rate, clicked.get(0).getItemId());
	}

	@Test
	public void popupShowsMenuItemsReportsClickAndCloses() {
		Activity a = Robolectric.setupActivity(Activity.class);
		a.setTheme(R.style.Theme_Screen);
		View anchor = new View(a);
		a.setContentView(anchor);
		ActionMenuPopup popup = new ActionMenuPopup(a, R.menu.popupmenu);
		popup.listener = recorder;
		popup.show(anchor);
		assertTrue(popup.isShowing());

		List<ActionButton> bs = buttons(popup.popup.getContentView(), new ArrayList<ActionButton>());
		assertEquals(6, bs.size());
		assertEquals(a.getString(R.string.color_red), bs.get(2).getText().toString());
		bs.get(2).performClick();
		assertEquals(R.id.red, clicked.get(0).getItemId());
		assertFalse(popup.isShowing());
	}
}
