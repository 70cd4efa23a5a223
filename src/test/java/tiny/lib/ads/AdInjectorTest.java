package tiny.lib.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdInjectorTest {
	private final List<AdContainer> attached = new ArrayList<AdContainer>();
	private final AdProvider provider = new AdProvider() {
		public void attach(AdContainer container) {
			attached.add(container);
			container.addView(new View(container.getContext()));
		}
		public void detach(AdContainer container) {}
		public boolean isReady() { return true; }
		public boolean hasError() { return false; }
		public void resume(AdContainer container) {}
		public void pause(AdContainer container) {}
	};

	@Test
	public void putsOneContainerInTheParentAndReusesItOnASecondCall() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout parent = new LinearLayout(activity);
		parent.addView(new View(activity));
		activity.setContentView(parent);
		AdInjector injector = AdInjector.create();
		injector.config = new AdConfig();
		injector.config.primaryProviders.add(provider);
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);

		AdContainer first = injector.injectContainer(activity, parent, -1, lp, BannerType.PRIMARY);
		assertSame(first, parent.getChildAt(1));
		assertSame(first, attached.get(0));
		assertEquals(1, first.getChildCount());

		// The second call moves the same container to the new index, and the provider is only resumed.
		AdContainer second = injector.injectContainer(activity, parent, 0, lp, BannerType.PRIMARY);
		assertSame(first, second);
		assertEquals(2, parent.getChildCount());
		assertSame(first, parent.getChildAt(0));
		assertEquals(1, attached.size());
	}
}
