/*
 * A TextView that shows its text upper-cased through an AllCapsTransformation set in both
 * constructors, while the text held by the view stays as given.
 */
package tiny.lib.ui.widget;

import android.content.Context;
import android.widget.TextView;

public final class AllCapsTextView extends TextView {
	
	public AllCapsTextView(Context context) {
		super(context);
		initTransformation();
	}
	
	public AllCapsTextView(Context context, int styleId) {
		super(context, null, styleId);
		initTransformation();
	}
	
    private void initTransformation() {
        setTransformationMethod(new AllCapsTransformation(this));
    }
}
