/*
 * Drives the gallery through real files. Each test writes small PNGs, or a text file under a .png
 * name, into the shot folder set up before it. It then builds the screen under test with
 * Robolectric and waits on background decoding with waitFor. The start screen's second page lists
 * the folder as GalleryItem entries, whose loaded and failed flags say how decoding went. The
 * picture screen shares, edits and deletes one file, ImageFragment and FileRenderer are checked on
 * their own, and ZoomZoom's image matrix is traced by hand through fit, pan and pinch.
 */
package fennevio.apps.screen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import fennevio.apps.screen.R;
import fennevio.apps.screen.ui.widget.GalleryItem;
import fennevio.apps.screen.ui.widget.ZoomZoom;
import fennevio.apps.screen.utils.AppSettings;

/**
 * The gallery page of the start screen, the picture screen, the zoomable view and the thumbnails.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends ScreenTestBase {
	/**
	 * The shot folder of the current test; picture and notAPicture write into it.
	 */
	private File dir;

	/**
	 * Runs after the base class's bindSettings, so AppSettings already belongs to this test's
	 * Application when the folder is set. mkdirs must return true, so the folder must not exist
	 * yet when each test starts.
	 */
	@Before
	public void shotDir() {
		AppSettings.getInstance().putString(R.string.cfg_shot_dir, "Shots");
		dir = new File(AppSettings.getShotDir());
		assertTrue(dir.mkdirs());
	}

	/**
	 * Writes a 60 by 40 blue PNG of that name; the tests check the width of 60 to know the decoded
	 * picture is full size, not a thumbnail.
	 */
	private File picture(String name) throws Exception {
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	/**
	 * Gives a file with a picture's name but text bytes, so decoding it fails and its item ends up
	 * marked failed.
	 */
	private File notAPicture() throws Exception {
		File f = new File(dir, "broken.png");
		FileOutputStream out = new FileOutputStream(f);
		out.write("not a picture".getBytes());
		out.close();
		return f;
	}

	/**
	 * Finds a file's position by comparing GalleryItem.file and returns -1 when the file is not
	 * listed; the tests look files up this way because they do not rely on the grid's order.
	 */
	private static int indexOf(ListAdapter list, File file) {
		for (int i = 0; i < list.getCount(); i++)
			if (((GalleryItem) list.getItem(i)).file.equals(file))
				return i;
		return -1;
	}

	@Test
	public void galleryPageListsThumbnailsFollowsTheFolderAndOpensPictures() throws Exception {
		final File a = picture("a.png");
		picture("b.png");
		final File broken = notAPicture();
		StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
		screen.viewPager.setCurrentItem(1);
		final GridView grid = (GridView) screen.findViewById(R.id.gridview);
		// The adapter may not exist until the page's fragment is shown, so it is null-checked
		// before its count is read; three means the two pictures plus the broken file.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// Thumbnails decode in the background, and loaded turns true after a success or a failure
		// alike, so both items are awaited before failed is read.
		waitFor(() -> ((GalleryItem) grid.getAdapter().getItem(indexOf(grid.getAdapter(), broken))).loaded
				&& ((GalleryItem) grid.getAdapter().getItem(indexOf(grid.getAdapter(), a))).loaded);
		assertTrue(((GalleryItem) grid.getAdapter().getItem(indexOf(grid.getAdapter(), broken))).failed);
		assertFalse(((GalleryItem) grid.getAdapter().getItem(indexOf(grid.getAdapter(), a))).failed);

		// A new shot shows up while the page is shown, and a deleted one goes.
		File c = picture("c.png");
		// Only the folder changes here and nothing is told to the screen, so a count that reaches
		// 4 and then 3 shows that the page watches the folder itself.
		waitFor(() -> grid.getAdapter().getCount() == 4);
		assertTrue(c.delete());
		waitFor(() -> grid.getAdapter().getCount() == 3);

		// A null view is enough, because the click listener works from the position; the started
		// intent carries the file's absolute path under filename.
		grid.performItemClick(null, indexOf(grid.getAdapter(), a), 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(GalleryPreviewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(a.getAbsolutePath(), open.getStringExtra("filename"));
		// A failed item opens nothing and shows the toast instead, so no second activity is
		// queued.
		grid.performItemClick(null, indexOf(grid.getAdapter(), broken), 0);
		assertEquals("Can't open this image, sorry", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void pictureScreenSharesEditsAndDeletesOnYesOnly() throws Exception {
		File a = picture("a.png");
		Intent intent = new Intent(app, GalleryPreviewActivity.class).putExtra("filename", a.getPath());
		GalleryPreviewActivity screen = Robolectric.buildActivity(GalleryPreviewActivity.class, intent).setup().get();
		ZoomZoom zoom = (ZoomZoom) screen.findViewById(R.id.Zoom);
		// A width of 60 shows the file was decoded into the zoom view at full size.
		assertEquals(60, ((BitmapDrawable) zoom.getDrawable()).getBitmap().getWidth());

		screen.findViewById(R.id.Share).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(a), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// The edit button is reached as the first Button in the window's view tree rather than by
		// an id.
		find(screen.getWindow().getDecorView(), Button.class).get(0).performClick();
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(DrawingBoard.class.getName(), edit.getComponent().getClassName());
		assertEquals(a.getPath(), edit.getStringExtra("filename"));

		screen.findViewById(R.id.Delete).performClick();
		// The looper is idled after each answer so that work posted by the dialog has run before
		// the file and the finishing state are read; No keeps both.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(a.exists());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.Delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(a.exists());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void imageFragmentShowsTheFileOfItsArgument() throws Exception {
		// The path goes in under FileName, spelled with those capitals, and the fragment reads it
		// from its arguments.
		final ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putString("FileName", picture("a.png").getPath());
		fragment.setArguments(args);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// imageView stays null until the commit runs and the fragment's view exists, and the
		// drawable appears only after decoding, so both are awaited.
		waitFor(() -> fragment.imageView != null && fragment.imageView.getDrawable() != null);
		assertEquals(60, ((BitmapDrawable) fragment.imageView.getDrawable()).getBitmap().getWidth());
	}

	/**
	 * Builds a MotionEvent from x,y pairs, one pointer per pair, with ids 0, 1 and so on; an odd
	 * trailing value is dropped by the division.
	 */
	private static MotionEvent touch(int action, float... xy) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < props.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Reads the matrix's scale and translation and compares them within 0.01; a single expected
	 * scale is checked on both axes.
	 */
	private static void assertMatrix(ZoomZoom zoom, float scale, float x, float y) {
		float[] m = new float[9];
		zoom.getImageMatrix().getValues(m);
		assertEquals(scale, m[Matrix.MSCALE_X], 0.01);
		assertEquals(scale, m[Matrix.MSCALE_Y], 0.01);
		assertEquals(x, m[Matrix.MTRANS_X], 0.01);
		assertEquals(y, m[Matrix.MTRANS_Y], 0.01);
	}

	@Test
	public void zoomZoomFitsThenPansWithOneFingerAndZoomsWithTwo() {
		ZoomZoom zoom = new ZoomZoom(app, null);
		zoom.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		zoom.layout(0, 0, 200, 200);
		// Fitting a 100 by 50 bitmap into 200 by 200 takes scale min(200/100, 200/50) = 2, which
		// gives 200 by 100, centered with (200 - 100) / 2 = 50 px above and below.
		assertMatrix(zoom, 2, 0, 50);

		zoom.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		zoom.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 5));
		zoom.onTouchEvent(touch(MotionEvent.ACTION_UP, 30, 5));
		// The finger moved by (20, -5), from (10, 10) to (30, 5), so the translation goes from (0,
		// 50) to (20, 45) and the scale stays the same.
		assertMatrix(zoom, 2, 20, 45);

		// Fingers 100 px apart around (100, 100) spread to 200 px: twice the size around that point.
		zoom.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 100));
		// The second finger goes down as pointer index 1, which is encoded into the upper bits of
		// the action.
		zoom.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 150, 100));
		zoom.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 100, 200, 100));
		// Scaling by 2 around (100, 100) maps each translation t to 100 + 2 * (t - 100): x becomes
		// 100 + 2 * (20 - 100) = -60, y becomes 100 + 2 * (45 - 100) = -10, and the scale of 2
		// becomes 4.
		assertMatrix(zoom, 4, -60, -10);
	}

	@Test
	public void thumbnailShowsCachedBitmapLoadingIconOrUnknownIcon() throws Exception {
		BitmapCache cache = new BitmapCache();
		FileRenderer renderer = new FileRenderer(cache);
		renderer.callback = () -> 0;
		View view = renderer.createView(parent -> LayoutInflater.from(app), new FrameLayout(app));
		ImageView image = (ImageView) view.findViewById(R.id.image);

		final GalleryItem broken = new GalleryItem(notAPicture());
		// The first bind only starts the decode; the view shows the result once it is bound again
		// after loaded turns true.
		renderer.bindView(broken, 0, view);
		waitFor(() -> broken.loaded);
		assertTrue(broken.failed);
		renderer.bindView(broken, 0, view);
		assertEquals(R.drawable.ic_picture_unknown, shadowOf(image.getDrawable()).getCreatedFromResId());

		final GalleryItem pic = new GalleryItem(picture("a.png"));
		renderer.bindView(pic, 1, view);
		waitFor(() -> pic.loaded);
		renderer.bindView(pic, 1, view);
		// assertSame shows the view holds the very bitmap that sits in the cache, not a separate
		// decode.
		assertSame(cache.get(pic.file), ((BitmapDrawable) image.getDrawable()).getBitmap());

		// Evicted from the cache: the loading icon while the larger thumbnail is decoded again.
		cache.clearCache();
		renderer.bindView(pic, 1, view);
		assertEquals(R.drawable.ic_picture_loading, shadowOf(image.getDrawable()).getCreatedFromResId());
		// The test ends once the new decode has put a bitmap back into the cache.
		waitFor(() -> cache.get(pic.file) != null);
	}
}
