/*
 * Upper-cases the displayed text of an AllCapsTextView with the default locale; null stays null,
 * and converting to a String drops any spans the source had. Focus changes need no handling here.
 */
package tiny.lib.ui.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

final class AllCapsTransformation implements TransformationMethod {
	
	final AllCapsTextView view;

	AllCapsTransformation(AllCapsTextView forView) {
		view = forView;
	}

	@Override
	public final CharSequence getTransformation(CharSequence source, View view) {
		return source != null ? source.toString().toUpperCase(Locale.getDefault()) : null;
	}

	@Override
	public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
			Rect previouslyFocusedRect) {
		
	}
}
