/*
 * Lays out up to numRows children, one per row, each row a LinearLayout styled by
 * actionScreenRowColumnStyle and each child given actionScreenRowColumnItemStyle params. addChild
 * fills the rows in order and records the child; once every row is used it adds nothing and
 * returns false. For example, with numRows 2 the third call makes currentRow 2 and returns false.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.ui.R;

public final class RowLayout extends LinearLayout {
    private ArrayList<View> children = new ArrayList<View>();
    /**
     * Index of the last row filled; -1 means none, so the first addChild uses row 0.
     */
    int currentRow = -1;
    private ArrayList<LinearLayout> rows = new ArrayList<LinearLayout>();

    public RowLayout(Context context, int numRows) {
        super(context);

        for (int i = 0; i < numRows; i++) {
            LinearLayout row = new LinearLayout(getContext());
            StyleHelper.applyStyle(getContext(), R.attr.actionScreenRowColumnStyle, row);
            addView(
                    row,
                    StyleHelper.obtainLayoutParams(getContext(),
                            R.attr.actionScreenRowColumnStyle));
            rows.add(row);
        }
    }

    public final boolean addChild(View child) {
        boolean res = false;
        currentRow++;
        if (currentRow < rows.size()) {
            rows.get(currentRow).addView(
                    child,
                    StyleHelper.obtainLayoutParams(getContext(),
                            R.attr.actionScreenRowColumnItemStyle));
            children.add(child);
            res = true;
        }
        return res;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<View> getChilds() {
        return children;
    }

    @Override
    public final void removeAllViews() {
        // Rows are emptied first, then super removes the rows themselves from this layout; they
        // are put back empty, so the next child goes to the first row again.
        for (ViewGroup row : rows)
            row.removeAllViews();
        super.removeAllViews();
        for (LinearLayout row : rows)
            addView(row, StyleHelper.obtainLayoutParams(getContext(), R.attr.actionScreenRowColumnStyle));
        // Clearing children keeps getChilds in step with the now-empty rows.
        children.clear();
        currentRow = -1;
    }

}
