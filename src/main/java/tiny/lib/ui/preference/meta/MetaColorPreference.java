/*
 * Picks an RGB colour in an AlertDialog built on each show: three seek bars, one per channel with
 * range 0..255, start at the current colour and recolour a swatch as they move. Only OK copies the
 * bars into color and notifies the listener; cancel leaves it as it was.
 */
package tiny.lib.ui.preference.meta;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Colour picked with red, green and blue seek bars over a swatch; OK reports it.
 */
public class MetaColorPreference extends MetaPreference implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Starts black until a choice is accepted with OK.
	 */
	private int color = Color.BLACK;
	final SeekBar[] bars = new SeekBar[3];
	View swatch;

	public MetaColorPreference(Context context) {
		super(context);
	}

	public int getColor() {
		return color;
	}

	@Override
	public void show() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		swatch = new View(context);
		swatch.setBackgroundColor(color);
		// The swatch is a full-width strip 96 pixels high.
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
		int[] parts = { Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < 3; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			// Progress is set before the listener is attached, so building the bars fires no
			// callbacks.
			bars[i].setProgress(parts[i]);
			bars[i].setOnSeekBarChangeListener(this);
			layout.addView(bars[i]);
		}
		new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The colour is read from the bars at the moment OK is pressed.
						color = pickedColor();
						notifyChanged();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private int pickedColor() {
		// Color.rgb gives full alpha; bars at 255, 128 and 0 give 0xFFFF8000.
		return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only the preview changes; color keeps its last accepted value.
		swatch.setBackgroundColor(pickedColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
