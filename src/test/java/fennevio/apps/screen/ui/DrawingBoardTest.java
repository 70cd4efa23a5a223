/*
 * Robolectric tests of DrawingBoard on a white 200 x 400 PNG saved in the shot directory, shown on
 * a 100 x 200 surface, so view coordinates double onto the picture. drag feeds touches through
 * board.onTouch, answer clicks a dialog button and idles, and popupColor picks a colour by its
 * content description. The tests read the surface's active and pending command lists to check
 * tools, undo and redo, and the saved bitmap to check where the marks land.
 */
package fennevio.apps.screen.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import fennevio.apps.screen.R;
import fennevio.apps.screen.commands.PathShape;
import fennevio.apps.screen.commands.RectShape;
import fennevio.apps.screen.drawing.Command;
import fennevio.apps.screen.drawing.OvalShape;
import fennevio.apps.screen.ui.widget.DrawingSurface;
import fennevio.apps.screen.utils.AppSettings;
import tiny.lib.ui.widget.ActionButton;

/**
 * The drawing board on a 200x400 picture that its surface shows at half size (100x200).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingBoardTest extends ScreenTestBase {
	private File dir;
	private DrawingBoard board;
	private DrawingSurface surface;

	@Before
	public void openPicture() throws Exception {
		AppSettings.getInstance().putString(R.string.cfg_shot_dir, "Shots");
		dir = new File(AppSettings.getShotDir());
		dir.mkdirs();
		File shot = new File(dir, "shot.png");
		Bitmap picture = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.WHITE);
		FileOutputStream out = new FileOutputStream(shot);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		board = Robolectric.buildActivity(DrawingBoard.class, new Intent(app, DrawingBoard.class).putExtra("filename", shot.getPath())).setup().get();
		surface = (DrawingSurface) board.findViewById(R.id.drawingSurface);
		// A 100 x 200 surface shows the 200 x 400 picture at half size with no offset; the tests
		// that draw on it depend on this size.
		surface.surfaceChanged(surface.getHolder(), 0, 100, 200);
	}

	/** A touch at the first point, moves through the others, lifted at the last. */
	private void drag(float... xy) {
		// Pairs are read as x, y. A drag of two points is a down and an up, and extra points
		// become moves. A single pair would be a down only.
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// MotionEvent.obtain gets down time and event time 0 and meta state 0.
			board.onTouch(surface, MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
		}
	}

	private List<Command> active() {
		return surface.commandLayers.activeCommands;
	}

	private static AlertDialog answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		// The main looper is idled after the click, so the tool or colour the dialog chose is in
		// place before the next drag.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	private void popupColor(int title) {
		board.ChangeColorPlease(surface);
		// The first ActionButton in the latest popup whose content description matches the
		// colour's title is clicked.
		for (ActionButton b : find(shadowOf(app).getLatestPopupWindow().getContentView(), ActionButton.class))
			if (b.getContentDescription().equals(board.getString(title)))
				b.performClick();
	}

	@Test
	public void markUpAndQuickSaveAtThePicturesResolution() throws Exception {
		popupColor(R.string.color_blue);
		// A blue line at view y 60, x 5 to 45, lands at picture y 120, x 10 to 90, so (50, 120) is
		// blue.
		drag(5, 60, 25, 60, 45, 60);
		popupColor(R.string.color_red);
		board.DrawRect(null);
		answer(DialogInterface.BUTTON_NEUTRAL);
		// Neutral gives a filled rect; view (10, 80) to (30, 100) becomes picture (20, 160) to
		// (60, 200), so (40, 180) is red.
		drag(10, 80, 30, 100);
		popupColor(R.string.color_picker);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		List<SeekBar> rgb = find(picker.getWindow().getDecorView(), SeekBar.class);
		// Red 0, green 255 and blue 0 make pure green for the circle and the text.
		rgb.get(0).setProgress(0);
		rgb.get(1).setProgress(255);
		rgb.get(2).setProgress(0);
		answer(DialogInterface.BUTTON_POSITIVE);
		board.DrawCircle(null);
		answer(DialogInterface.BUTTON_POSITIVE);
		// Positive gives a stroked oval over picture (100, 200) to (180, 280): its left edge (100,
		// 240) is green and its centre (140, 240) stays white.
		drag(50, 100, 90, 140);
		board.DrawText(null);
		find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class).get(0).setText("Hi");
		answer(DialogInterface.BUTTON_POSITIVE);
		// A touch that goes down and up at the same point places "Hi" at picture (20, 360); the
		// green count below looks in x 20 to 99 and y 310 to 361, just above that point.
		drag(10, 180, 10, 180);
		// The text is the fourth command; undo drops it, and redo must bring back the same object
		// rather than a copy.
		Command text = active().get(3);
		board.UndoLastChange(null);
		assertEquals(3, active().size());
		board.RedoLastChange(null);
		assertSame(text, active().get(3));

		board.QuickSave(null);
		final String saved = board.getString(R.string.toast_screenshot_saved);
		waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
		File[] files = dir.listFiles((d, name) -> !name.equals("shot.png"));
		assertEquals(1, files.length);
		Bitmap b = BitmapFactory.decodeStream(new FileInputStream(files[0]));
		// The saved file keeps the picture's 200 x 400 size, not the surface's 100 x 200.
		assertEquals(200, b.getWidth());
		assertEquals(400, b.getHeight());
		assertEquals(Color.BLUE, b.getPixel(50, 120));
		assertEquals(Color.RED, b.getPixel(40, 180));
		assertEquals(Color.GREEN, b.getPixel(100, 240));
		assertEquals(Color.WHITE, b.getPixel(140, 240));
		int inked = 0;
		for (int y = 310; y < 362; y++)
			for (int x = 20; x < 100; x++)
				if (b.getPixel(x, y) == Color.GREEN)
					inked++;
		assertTrue("text drawn", inked > 20);
	}

	/** Draws an L from (10,10) over (60,10) to (60,60): its line is at (35,10), inside is (45,25). */
	private void assertTool(Class<?> shape, boolean filled) {
		drag(10, 10, 60, 10, 60, 60);
		Command c = active().get(active().size() - 1);
		assertEquals(shape, c.getClass());
		// The command is drawn alone onto a transparent bitmap, so alpha shows where ink fell; its
		// coordinates are the touch points as given.
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		c.draw(new Canvas(b));
		assertTrue(Color.alpha(b.getPixel(35, 10)) > 200);
		assertEquals(filled, Color.alpha(b.getPixel(45, 25)) > 200);
	}

	@Test
	public void eachToolDrawsItsShapeStrokedOrFilled() {
		// The pen is the default tool. Neutral picks a filled shape and positive a stroked one.
		// Negative on the rect dialog keeps the stroked oval picked before. DrawPen goes back to a
		// path.
		assertTool(PathShape.class, false);
		board.DrawRect(null);
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertTool(RectShape.class, true);
		board.DrawRect(null);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTool(RectShape.class, false);
		board.DrawCircle(null);
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertTool(OvalShape.class, true);
		board.DrawCircle(null);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTool(OvalShape.class, false);
		board.DrawRect(null);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTool(OvalShape.class, false);
		board.DrawPen(null);
		assertTool(PathShape.class, false);
	}

	@Test
	public void undoRedoAndANewStrokeEmptiesRedo() {
		drag(1, 1, 2, 2);
		drag(3, 3, 4, 4);
		Command second = active().get(1);
		board.UndoLastChange(null);
		board.UndoLastChange(null);
		// The third undo finds nothing left and changes nothing.
		board.UndoLastChange(null);
		assertTrue(active().isEmpty());
		board.RedoLastChange(null);
		board.RedoLastChange(null);
		assertSame(second, active().get(1));
		board.UndoLastChange(null);
		drag(5, 5, 6, 6);
		// A new stroke after an undo empties the pending list, so the redo below does nothing and
		// two commands stay.
		assertTrue(surface.commandLayers.pendingCommands.isEmpty());
		board.RedoLastChange(null);
		assertEquals(2, active().size());
	}

	@Test
	public void marksMapFromTheViewOntoThePicture() {
		// A 200x200 view shows the 200x400 picture at half size, 50 px in from the left.
		surface.surfaceChanged(surface.getHolder(), 0, 200, 200);
		// View (60, 10) to (70, 20) maps to picture ((60 - 50) * 2, 10 * 2), which is (20, 20),
		// through to (40, 40). So (30, 30) is red, while (130, 30), where the unmapped view point
		// would land, and (45, 30) stay white.
		board.DrawRect(null);
		answer(DialogInterface.BUTTON_NEUTRAL);
		drag(60, 10, 70, 20);
		Bitmap b = surface.getBitmap();
		assertEquals(200, b.getWidth());
		assertEquals(Color.RED, b.getPixel(30, 30));
		assertEquals(Color.WHITE, b.getPixel(130, 30));
		assertEquals(Color.WHITE, b.getPixel(45, 30));
	}
}
