/*
 * Shows a dialog built in code with a text line and a seek bar, and stores an int in shared
 * preferences. Because a SeekBar counts from 0, progress is kept as value minus min. The bar and
 * text are set on bind, the text follows dragging, and on close the value is read back; setting
 * min or max later affects only dialogs bound after the change.
 */
package tiny.lib.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Preference that stores an int between min and max, chosen in a dialog with a seek bar.
 * A click on the dialog's positive button reports the value as an Integer to the change listener
 * and persists it.
 */
public class SliderPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	public int min = 0;
	public int max = 100;
	/**
	 * The last accepted value; it may lie outside min..max and is clamped only for display.
	 */
	private int value;
	/**
	 * Created anew with each dialog view and read back in onDialogClosed.
	 */
	SeekBar seekBar;
	private TextView valueText;

	public SliderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		valueText = new TextView(getContext());
		valueText.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
		seekBar = new SeekBar(getContext());
		seekBar.setOnSeekBarChangeListener(this);
		layout.addView(valueText);
		layout.addView(seekBar);
		return layout;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		// With min 10 and max 50 the bar runs 0..40.
		seekBar.setMax(max - min);
		// A stored 70 with max 50 shows as 50 and progress 40, while value itself stays 70.
		seekBar.setProgress(clamp(value) - min);
		valueText.setText(String.valueOf(clamp(value)));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// Maps progress back: with min 10, progress 15 gives 25.
		int chosen = min + seekBar.getProgress();
		// The change listener can veto the value; a refused or cancelled choice keeps the old one.
		if (positiveResult && callChangeListener(Integer.valueOf(chosen))) {
			value = chosen;
			persistInt(chosen);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// A default attribute that is not set falls back to min.
		return Integer.valueOf(a.getInt(index, min));
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// When restoring, the current value (0 before any load) is the fallback for a missing
		// stored int.
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
		// The XML default is written out on first use, so later reads find it.
		if (!restorePersistedValue)
			persistInt(value);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Follows dragging with min added; value is not changed until the dialog is accepted.
		valueText.setText(String.valueOf(min + progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	private int clamp(int v) {
		return Math.max(min, Math.min(max, v));
	}
}
