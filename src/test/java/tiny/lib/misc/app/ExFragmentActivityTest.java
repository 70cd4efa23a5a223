package tiny.lib.misc.app;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExFragmentActivityTest {

	static final List<Page> shown = new ArrayList<Page>();

	@ExLayout(layout = "R.layout.start_screen")
	public static class Pages extends ExFragmentActivity {
		@ExView(id = "R.id.viewPager")
		ViewPager pager;
		ExPagerAdapter adapter;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			adapter = new ExPagerAdapter(this, pager);
			adapter.addPage(Page.class, "one");
			adapter.addPage(Page.class, "two");
			pager.setAdapter(adapter);
		}
	}

	@ExLayout(layout = "R.layout.screen")
	public static class Page extends ExFragment {
		@ExView(id = "R.id.imageView1")
		ImageView image;

		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			shown.add(this);
		}
	}

	@Test
	public void pagerShowsTheAddedExFragmentsWithTheirViews() {
		Pages a = Robolectric.buildActivity(Pages.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(a.actionBar);
		assertEquals(2, a.adapter.getCount());
		assertEquals("two", a.adapter.getPageTitle(1));
		assertFalse(shown.isEmpty());
		Page first = shown.get(0);
		assertSame(a, first.getActivity());
		assertSame(first.getView().findViewById(tiny.lib.ui.R.id.imageView1), first.image);
	}
}
