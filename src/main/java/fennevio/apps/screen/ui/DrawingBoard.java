/*
 * Lets the user draw on a saved screenshot. The file path arrives as an intent extra, is decoded
 * and handed to the drawing surface as its background, and each touch gesture then builds one
 * drawing command. A press picks a shape class and paint from the current tool, a drag moves its
 * end point, and a release commits it to the active list of the surface's command layers. Undo and
 * redo move commands between the active and pending lists, and every change ends in a redraw. The
 * public methods that take a View set the colour, the shape mode and the text, and start a quick
 * save.
 */
package fennevio.apps.screen.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import fennevio.apps.screen.R;
import fennevio.apps.screen.drawing.Command;
import fennevio.apps.screen.drawing.OvalShape;
import fennevio.apps.screen.commands.PathShape;
import fennevio.apps.screen.commands.RectShape;
import fennevio.apps.screen.commands.TextShape;
import fennevio.apps.screen.ui.widget.CommandLayers;
import fennevio.apps.screen.ui.widget.DrawingSurface;
import fennevio.apps.screen.utils.AppSettings;
import fennevio.apps.screen.utils.ScreenshotUtils;
import fennevio.apps.screen.utils.ViewProvider;
import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExView;
import tiny.lib.misc.app.ExActivity;
import tiny.lib.misc.nativelib.BitmapUtils;
import tiny.lib.misc.nativelib.IntentUtils;
import tiny.lib.misc.nativelib.StringUtils;
import tiny.lib.ui.widget.ActionMenuPopup;

@ExLayout(layout = "R.layout.drawing_activity")
public class DrawingBoard extends ExActivity implements View.OnTouchListener
{
	@ExView(id = "R.id.drawingSurface")
	private DrawingSurface drawingSurface;
	/**
	 * Path of the screenshot being edited, read from the "filename" extra in onCreate.
	 */
	String filename;
	/**
	 * The extra key must match the one onCreate reads; otherwise the filename is empty and the
	 * activity finishes at once.
	 */
	public static Intent newIntent(String filename)
	{
		Intent intent = IntentUtils.newIntent(DrawingBoard.class);
		intent.putExtra("filename", filename);
		return intent;
	}


	/**
	 * Decoded bitmap of that file, passed to the drawing surface as its background.
	 */
	private Bitmap screenShot;

	/**
	 * True until the first circle or rectangle dialog is shown; each flag is cleared on first use,
	 * so later dialogs drop the explanatory message.
	 */
	boolean circleFirstPrompt = true;
	boolean rectFirstPrompt = true;

	/**
	 * Colour given to the paint of every new command; red until the user picks another.
	 */
	int penColor = Color.RED;
	/**
	 * Current drawing mode, mapped through DrawingModeSwitchMap.MAP in onTouch to choose both the
	 * shape and the paint style.
	 */
	int tool = DrawingMode.NONE;

	/**
	 * Text given to every new text command.
	 */
	String defaultText = "Hello world";



	/**
	 * Builds a 20 by 20 swatch: a black background with the colour filled from 2 to 18 on each
	 * axis, which leaves a 2-pixel black border around a 16 by 16 square.
	 */
	private static Drawable colorIcon(int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawRect(2.0F, 2.0F, 18F, 18F, paint);

		return new BitmapDrawable(bitmap);
	}

	/**
	 * Only the picker item is null-checked and shows the current pen colour; the five fixed colour
	 * items are looked up without a check, so the popup menu resource must define them.
	 */
	public void ChangeColorPlease(View view)
	{
		ActionMenuPopup actionmenupopup = new ActionMenuPopup(this, R.menu.popupmenu);
		MenuItem menuitem = actionmenupopup.menu.findItem(R.id.picker);
		if (menuitem != null)
		{
			menuitem.setIcon(colorIcon(penColor));
		}

		actionmenupopup.menu.findItem(R.id.white).setIcon(colorIcon(Color.WHITE));
		actionmenupopup.menu.findItem(R.id.black).setIcon(colorIcon(Color.BLACK));
		actionmenupopup.menu.findItem(R.id.red).setIcon(colorIcon(Color.RED));
		actionmenupopup.menu.findItem(R.id.blue).setIcon(colorIcon(Color.BLUE));
		actionmenupopup.menu.findItem(R.id.green).setIcon(colorIcon(Color.GREEN));
		actionmenupopup.listener = new ColorMenuListener(this);
		actionmenupopup.show(view);
	}


	public void DrawCircle(View view)
	{
		// The first call shows the dialog with an extra message; later calls show it with the
		// title only and with their own listeners.
		if (circleFirstPrompt)
		{
			circleFirstPrompt = false;
			new android.app.AlertDialog.Builder(this).setTitle(getResources().getString(R.string.circle_drawing)).setMessage(getResources().getString(R.string.circle_message)).setPositiveButton(getResources().getString(R.string.Stroke), new SelectPenListener(this)).setNeutralButton(getResources().getString(R.string.Fill), new SelectOvalListener(this)).setNegativeButton(getResources().getString(R.string.Cancel), new CancelCircleListener(this)).show();
		} else
		{
			new android.app.AlertDialog.Builder(this).setTitle(getResources().getString(R.string.circle_drawing)).setPositiveButton(getResources().getString(R.string.Stroke), new SelectPenAltListener(this)).setNeutralButton(getResources().getString(R.string.Fill), new SelectOvalAltListener(this)).setNegativeButton(getResources().getString(R.string.Cancel), new CancelCircleAltListener(this)).show();
		}
	}

	public void DrawPen(View view)
	{
		tool = DrawingMode.NONE;
	}

	public void DrawRect(View view)
	{
		// Same first-time pattern as DrawCircle, tracked by its own flag.
		if (rectFirstPrompt)
		{
			rectFirstPrompt = false;
			new android.app.AlertDialog.Builder(this).setTitle(getResources().getString(R.string.rect_drawing)).setMessage(getResources().getString(R.string.rect_message)).setPositiveButton(getResources().getString(R.string.Stroke), new SelectLineListener(this)).setNeutralButton(getResources().getString(R.string.Fill), new SelectRectangleAltListener(this)).setNegativeButton(getResources().getString(R.string.Cancel), new CancelRectListener(this)).show();
		} else
		{
			new android.app.AlertDialog.Builder(this).setTitle(getResources().getString(R.string.rect_drawing)).setPositiveButton(getResources().getString(R.string.Stroke), new SelectLineAltListener(this)).setNeutralButton(getResources().getString(R.string.Fill), new SelectRectangleListener(this)).setNegativeButton(getResources().getString(R.string.Cancel), new CancelRectAltListener(this)).show();
		}
	}

	public void DrawText(View view)
	{
		// The edit text goes into the listener, so the entered text can be read when OK is
		// pressed.
		EditText edittext = new EditText(this);
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		// There is no cancel button.
		builder.setTitle(getResources().getString(R.string.add_text));
		builder.setMessage(getResources().getString(R.string.text_message));
		builder.setView(edittext);
		builder.setPositiveButton(getResources().getString(R.string.ok), new TextInputListener(this, edittext)).show();
	}

	public void QuickSave(View v)
	{
		// Hands the surface's current bitmap, with this activity as context, to a background task.
		new QuickSaveTask(this, this, drawingSurface.getBitmap()).execute();
	}


	/**
	 * Moves the most recently undone command back to the end of the active list. Example: active
	 * [A] with pending [B] becomes active [A, B] with pending []. With nothing pending, only the
	 * redraw happens.
	 */
	public void RedoLastChange(View view)
	{
		CommandLayers commandlayers = drawingSurface.commandLayers;
		int i = commandlayers.pendingCommands.size();

		if (i > 0)
		{
			Command command = commandlayers.pendingCommands.get(i - 1);

			commandlayers.pendingCommands.remove(i - 1);
			commandlayers.activeCommands.add(command);
		}

		drawingSurface.redraw();
	}

	/**
	 * Moves the last active command onto the pending list, from which RedoLastChange can restore
	 * it. Pending works as a stack: undoing B and then A gives pending [B, A], so redo restores A
	 * first.
	 */
	public void UndoLastChange(View view)
	{
		CommandLayers commandlayers = drawingSurface.commandLayers;
		int i = commandlayers.activeCommands.size();

		if (i > 0)
		{
			Command command = commandlayers.activeCommands.get(i - 1);

			commandlayers.activeCommands.remove(i - 1);
			commandlayers.pendingCommands.add(command);
		}

		drawingSurface.redraw();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ViewProvider.create(this);
		// Applies the saved fullscreen setting when the screen opens.
		ScreenshotUtils.setFullscreen(this, AppSettings.isFullscreen());

		DrawingSurface.setActivityOrientation(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			// setSystemUiVisibility exists only from Honeycomb on.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}

		tool = DrawingMode.NONE;

		Toast.makeText(this, getResources().getString(R.string.start_drawing), Toast.LENGTH_SHORT).show();
		// Without a filename the activity finishes, but the touch listener below is still attached
		// in either case.
		this.filename = getExtraString("filename");
		if (!StringUtils.isEmpty(this.filename))
		{
			this.screenShot = BitmapUtils.decodeFile(this.filename);
			this.drawingSurface.setScreenShot(this.screenShot);
		}
		else
		{
			finish();
		}

		this.drawingSurface.setOnTouchListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}


	/**
	 * Each gesture forms one command: down creates it at the touch point, move sets its end point,
	 * and up sets its bottom-right corner and commits it. Returning true consumes the down event,
	 * so the view keeps receiving the move and up events of that gesture.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
		{
			Command c;
			// tool - 1 indexes DrawingModeSwitchMap.MAP, so tool must be 1-based and within the map's length.
			// Otherwise this throws ArrayIndexOutOfBoundsException.
			switch (DrawingModeSwitchMap.MAP[tool - 1])
			{
				// Mapped values 1 and 6 make ovals, 2 and 4 make rectangles, 3 and any unlisted
				// value make a path, and 5 and 7 make text holding defaultText.
				case 1:
					c = new OvalShape();
					break;
				case 2:
					c = new RectShape();

					break;
				case 3:
					c = new PathShape();
					break;
				case 4:
					c = new RectShape();
					break;
				case 6:
					c = new OvalShape();
					break;
				case 5:
				case 7:
					c = new TextShape(defaultText);
					break;
				default:
					c = new PathShape();
					break;
			}

			// Every command gets a fresh paint with width 5, the pen colour and anti-aliasing; the
			// second switch only sets the style and, for text, a size of 25.
			Paint paint = new Paint();
			paint.setStrokeWidth(5F);
			paint.setColor(penColor);
			// setFlags replaces every other flag.
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			// Values 1, 3, 4 and 7 stroke, while 2, 5 and 6 fill. Unlisted values keep the paint's
			// default style.
			switch (DrawingModeSwitchMap.MAP[tool - 1])
			{
				case 1:
					paint.setStyle(Paint.Style.STROKE);
					break;
				case 2:
					paint.setStyle(Paint.Style.FILL);
					break;
				case 3:
					paint.setStyle(Paint.Style.STROKE);
					break;
				case 4:
					paint.setStyle(Paint.Style.STROKE);
					break;
				case 5:
					paint.setStyle(Paint.Style.FILL);
					paint.setTextSize(25F);
					break;
				case 6:
					paint.setStyle(Paint.Style.FILL);
					break;
				case 7:
					paint.setStyle(Paint.Style.STROKE);
					paint.setTextSize(25F);
					break;
			}

			c.setPaint(paint);
			drawingSurface.setCurrentCommand(c);
			// The command is read back from the surface, so the origin is set on the object the
			// surface now holds.
			drawingSurface.getCurrentCommand().setOrigin(motionevent.getX(), motionevent.getY());
		}
		else if (motionevent.getAction() == MotionEvent.ACTION_MOVE)
		{
			drawingSurface.getCurrentCommand().setEndPoint(motionevent.getX(), motionevent.getY());
		}
		else if (motionevent.getAction() == MotionEvent.ACTION_UP)
		{
			// Committing clears the pending list, so drawing a new command discards anything that
			// could still have been redone.
			drawingSurface.getCurrentCommand().setBottomRight(motionevent.getX(), motionevent.getY());

			CommandLayers commandlayers = drawingSurface.commandLayers;
			commandlayers.pendingCommands.clear();
			commandlayers.activeCommands.add(drawingSurface.currentCommand);

			// Clearing the current command marks that no gesture is in progress until the next
			// down event.
			drawingSurface.currentCommand = null;
		}

		// Redraw runs after every touch event, including actions not handled above, so a drag
		// shows while it happens.
		drawingSurface.redraw();
		return true;
	}
}
