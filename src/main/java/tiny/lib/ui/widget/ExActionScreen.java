/*
 * Takes the children declared in the layout, keeps them in order, and places them in RowLayout
 * rows, two per row in portrait and three in landscape. The orientation is read from the
 * configuration at construction and can be changed with setLandscape, which rebuilds all rows.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Grid of action buttons: the children given in the layout are laid in rows (RowLayout) of two
 * columns, or three in landscape.
 */
public class ExActionScreen extends LinearLayout {
	/**
	 * The original children in layout order, kept across every rearrangement.
	 */
	private final ArrayList<View> buttons = new ArrayList<View>();
	private boolean landscape;

	public ExActionScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The starting orientation comes from the configuration; later rotations are applied only
		// through setLandscape.
		landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Collected before arrange detaches them as direct children.
		for (int i = 0; i < getChildCount(); i++)
			buttons.add(getChildAt(i));
		arrange();
	}

	/**
	 * Lays the buttons out again, in landscape rows or in portrait rows.
	 */
	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
		arrange();
	}

	private void arrange() {
		// RowLayout.removeAllViews empties its cells too, so each button can be added anew.
		for (int i = 0; i < getChildCount(); i++)
			if (getChildAt(i) instanceof RowLayout)
				((RowLayout) getChildAt(i)).removeAllViews();
		// After the rows have released their buttons, the old rows themselves are removed.
		removeAllViews();
		int columns = landscape ? 3 : 2;
		RowLayout row = null;
		for (View button : buttons) {
			// When addChild refuses a button, a new row is started and the button goes into it.
			if (row == null || !row.addChild(button)) {
				row = new RowLayout(getContext(), columns);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				row.addChild(button);
			}
		}
	}
}
