/*
 * Home activity holding the start panel and the gallery: with a ViewPager in the layout they
 * become two swipeable pages, otherwise they are placed as fragments into fixed containers. On a
 * pager layout it may show a one-time swipe tooltip on the first page, built by hand and hidden
 * after a delay. Action bar menu clicks open help or the store listing.
 */
package fennevio.apps.screen.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import fennevio.apps.screen.R;
import fennevio.apps.screen.utils.AppSettings;
import fennevio.apps.screen.utils.ViewProvider;

import tiny.lib.log.Logger;
import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExView;
import tiny.lib.misc.app.ExFragmentActivity;
import tiny.lib.misc.app.ExPagerAdapter;
import tiny.lib.misc.menu.OnActionClickListener;
import tiny.lib.misc.nativelib.IntentUtils;
import tiny.lib.ui.StyleIds;
import tiny.lib.ui.widget.TooltipAlign;
import tiny.lib.ui.widget.TooltipLink;
import tiny.lib.ui.widget.TooltipPosition;
import tiny.lib.ui.widget.TooltipView;

@ExLayout(layout = "R.layout.start_screen")
public class StartScreen extends ExFragmentActivity implements OnActionClickListener {
	@ExView(id = "R.id.tooltip_frame")
	TooltipView tooltipView;
	@ExView(id = "R.id.viewPager")
	ViewPager viewPager;
	ExPagerAdapter pagerAdapter;
	private boolean tooltipShown = false;

	@Override
	public void onClick(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.btn_help)
			startActivity(HelpActivity.newIntent(StartScreen.class));
		else if (id == R.id.btn_rate)
			IntentUtils.openMarket("fennevio.apps.screen.demo");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Menu clicks on the action bar come back to onClick(MenuItem).
		actionBar.setMenu(R.menu.help);
		actionBar.setOnActionClickListener(this);

		if (viewPager != null) {

			pagerAdapter = new ExPagerAdapter(this, viewPager);
			pagerAdapter.addPage(StartScreenFragment.class, "");
			pagerAdapter.addPage(GalleryFragment.class, "");
			viewPager.setAdapter(pagerAdapter);

			// consumeSwipeTooltip is called only when the first page is current, because && stops
			// at the first false check; it must return false for the tooltip to show.
			if ((viewPager.getCurrentItem() == 0) && !AppSettings.consumeSwipeTooltip() && !tooltipShown) {

				tooltipView.setAutoHideTime(10000);      // 10s

				SpannableString text = SpannableString.valueOf(getString(R.string.tooltip_swipe_left));
				int position = TooltipPosition.Right_Up;
				int align = TooltipAlign.CENTER;

				Logger.debug("TooltipView", "addTooltip()");
				TextView label = new TextView(tooltipView.getContext());
				label.setTextAppearance(tooltipView.getContext(), StyleIds.Tiny_Internal_Misc_TextAppearance_ToolTip);
				// The label stays invisible while the TooltipLink is prepared and is shown only
				// after that.
				label.setVisibility(View.INVISIBLE);
				label.setText(text);
				label.setGravity(Gravity.CENTER);
				label.setOnClickListener(tooltipView);
				// A custom background provider on tooltipView takes precedence; otherwise the
				// default background for this position is used.
				label.setBackgroundResource(tooltipView.backgroundProvider != null
					? tooltipView.backgroundProvider.resolveBackground(position)
					: TooltipView.DEFAULT_BACKGROUNDS.resolveBackground(position));

				TooltipLink tooltip = new TooltipLink(tooltipView, tooltipView, tooltipView, label, position, align);
				tooltip.link();
				label.setVisibility(View.VISIBLE);
				label.requestLayout();
				tooltipView.links.add(tooltip);
				tooltipView.requestLayout();

				// Hide the tooltip automatically after the configured time
				if (tooltipView.autoHideTime != 0L)
					tooltipView.handler.sendMessageDelayed(tooltipView.handler.obtainMessage(1, tooltip), tooltipView.autoHideTime);

				tooltipShown = true;
			}
		} else {
			// With no fragment in either container the start fragment is put in by replace and the
			// gallery one added; if either already exists, as after recreation, both are replaced
			// so each container ends up with one fresh fragment.
			if ((getSupportFragmentManager().findFragmentById(R.id.start_fragment) == null) && (getSupportFragmentManager().findFragmentById(R.id.gallery_fragment) == null))
				getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.start_fragment, new StartScreenFragment())
					.add(R.id.gallery_fragment, new GalleryFragment())
					.commit();

			else
				getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.start_fragment, new StartScreenFragment())
					.replace(R.id.gallery_fragment, new GalleryFragment())
					.commit();
		}

		// ViewProvider.create is given the activity once the layout and fragments are in place.
		ViewProvider.create(this);
	}
}
