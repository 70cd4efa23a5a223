/*
 * Tests tooltip placement, auto-hide and click-hide in TooltipView, plus ActionMenuPopup shown
 * twice and the display transform of AllCapsTextView. Each tooltip case builds a 300x400 frame
 * that holds a 200x100 anchor at (100, 50) and an 80x40 tip, and idles the main looper to run
 * layout.
 */
package tiny.lib.ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tiny.lib.ui.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/** A 300x400 tooltip frame with a 200x100 anchor at (100, 50), and an 80x40 tooltip. */
	private TooltipLink linkIn(TooltipView frame, int position, int align) {
		View anchor = new View(activity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(200, 100);
		lp.leftMargin = 100;
		lp.topMargin = 50;
		frame.addView(anchor, lp);
		activity.setContentView(frame, new ViewGroup.LayoutParams(300, 400));
		View tip = new View(activity);
		tip.setMinimumWidth(80);
		tip.setMinimumHeight(40);
		// Makes the frame the tip's click listener, which is what hides the tip on click.
		tip.setOnClickListener(frame);
		return new TooltipLink(frame, frame, anchor, tip, position, align);
	}

	@Test
	public void tooltipIsPlacedAgainAfterLayoutAndHidesAfterItsTime() {
		TooltipView frame = new TooltipView(activity, null);
		TooltipLink link = linkIn(frame, TooltipPosition.ABOVE_RIGHT, TooltipAlign.RIGHT);
		// As StartScreen: placed before the first layout, then listed.
		link.link();
		frame.links.add(link);
		// Idling runs layout after link(), so the margins below show the placement after layout.
		shadowOf(Looper.getMainLooper()).idle();

		FrameLayout.LayoutParams tlp = (FrameLayout.LayoutParams) link.tooltipView.getLayoutParams();
		// Right edge 20 px right of the point 20 px left of the anchor's right edge; bottom on its top.
		assertEquals(100 + (200 - 20) + 20 - 80, tlp.leftMargin);
		// That gives a left margin of 220, and a top margin of 10.
		assertEquals(50 - 40, tlp.topMargin);

		frame.setAutoHideTime(1000);
		// Message 1 carrying the link, sent after autoHideTime ms, is what hides that tip.
		frame.handler.sendMessageDelayed(frame.handler.obtainMessage(1, link), frame.autoHideTime);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertSame(frame, link.tooltipView.getParent());
		// Nothing happens at 999 ms; the last millisecond removes the tip and empties links.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertNull(link.tooltipView.getParent());
		assertTrue(frame.links.isEmpty());
	}

	@Test
	public void clickHidesTooltipAndUnmappedPositionIsCentredOnTheFloatingBackground() {
		TooltipView frame = new TooltipView(activity, null);
		TooltipLink link = linkIn(frame, TooltipPosition.Right_Up, TooltipAlign.CENTER);
		// This time layout runs before link().
		shadowOf(Looper.getMainLooper()).idle();
		link.link();
		frame.links.add(link);

		FrameLayout.LayoutParams tlp = (FrameLayout.LayoutParams) link.tooltipView.getLayoutParams();
		// Centred on the anchor: 100 + 100 - 40 = 160 and 50 + 50 - 20 = 80.
		assertEquals(100 + 100 - 40, tlp.leftMargin);
		assertEquals(50 + 50 - 20, tlp.topMargin);
		assertEquals(R.drawable.bg_tip_floating,
				TooltipView.DEFAULT_BACKGROUNDS.resolveBackground(TooltipPosition.Right_Up));

		// Clicking the tip removes it and its link.
		link.tooltipView.performClick();
		assertNull(link.tooltipView.getParent());
		assertTrue(frame.links.isEmpty());
	}

	@Test
	public void actionMenuPopupShownAgainClosesTheOneStillShowing() {
		View anchor = new View(activity);
		activity.setContentView(anchor);
		ActionMenuPopup menu = new ActionMenuPopup(activity);
		menu.show(anchor);
		PopupWindow first = menu.popup;
		menu.show(anchor);
		// Showing again dismisses the first popup and puts a new, showing one in menu.popup.
		assertFalse(first.isShowing());
		assertTrue(menu.isShowing());
	}

	@Test
	public void allCapsTextViewShowsUpperCaseAndKeepsItsText() {
		AllCapsTextView view = new AllCapsTextView(activity);
		view.setText("Take a shot");
		assertEquals("Take a shot", view.getText().toString());
		// Only the displayed text is upper case; getText still returns the original.
		assertEquals("TAKE A SHOT", view.getTransformationMethod().getTransformation(view.getText(), view).toString());
	}
}
