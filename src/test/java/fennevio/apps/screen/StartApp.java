/*
 * Robolectric test that builds and sets up the launcher StartScreen and lays out its decor view at
 * 480 x 800. It then walks the tree and prints every visible non-empty text, prints the pager's
 * page count if there is a pager, and draws the tree into a bitmap saved as PNG.
 */
package fennevio.apps.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import fennevio.apps.screen.ui.StartScreen;

/**
 * The start command's host part (run by ./start, not by the test run): Robolectric brings up the
 * Application and the launcher activity from the manifest; this prints the texts that the start
 * screen shows and writes its picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
		// Tasks posted while the activity was set up run first, so the tree is complete before it
		// is measured.
		ShadowLooper.idleMainLooper();
		View root = screen.getWindow().getDecorView();
		// With exact 480 x 800 specs, the printed texts and the picture do not depend on
		// Robolectric's default display size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("== " + screen.getTitle() + " ==");
		print(root);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
		// findViewById returns null when the layout has no viewPager, and then the page count line
		// is skipped.
		if (pager != null)
			System.out.println("pages: " + pager.getAdapter().getCount() + " (page 2: gallery)");
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the working directory, and FileOutputStream throws if target
		// does not exist.
		File out = new File("target/start-screen.png");
		FileOutputStream stream = new FileOutputStream(out);
		picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();
		System.out.println("picture: " + out.getAbsolutePath());
	}

	private static void print(View view) {
		// An invisible or gone view is skipped together with all of its children, so hidden texts
		// are never printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		// Children are visited depth first in index order, so texts print in the order of the
		// layout tree.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
