package tiny.lib.misc.menu;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.view.MenuInflater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tiny.lib.ui.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionMenuTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private static List<Integer> ids(ActionMenu menu) {
		List<Integer> ids = new ArrayList<Integer>();
		for (ActionMenuItem item : menu)
			ids.add(item.getItemId());
		return ids;
	}

	@Test
	public void menuInflaterFillsItemsInOrderWithIdsTitlesAndIcons() {
		ActionMenu menu = new ActionMenu(ctx, true);
		new MenuInflater(ctx).inflate(R.menu.help, menu);

		assertEquals(Arrays.asList(R.id.btn_help, R.id.btn_rate), ids(menu));
		assertEquals(ctx.getString(R.string.menu_help), menu.getItem(0).getTitle().toString());
		assertEquals(ctx.getString(R.string.menu_rate), menu.getItem(1).getTitle().toString());
		for (ActionMenuItem item : menu)
			assertNotNull(item.getIcon());
		assertSame(menu.getItem(1), menu.findItem(R.id.btn_rate));
	}

	@Test
	public void orderedMenuSortsByOrderAndKeepsTiesAsAdded() {
		ActionMenu ordered = new ActionMenu(ctx, true);
		ActionMenu plain = new ActionMenu(ctx, false);
		for (ActionMenu m : Arrays.asList(ordered, plain)) {
			m.add(0, 1, 5, "a");
			m.add(0, 2, 0, "b");
			m.add(0, 3, 5, "c");
		}
		assertEquals(Arrays.asList(2, 1, 3), ids(ordered));
		assertEquals(Arrays.asList(1, 2, 3), ids(plain));
	}
}
