/*
 * Wraps a DialogViewClickListener as a standard dialog click listener, looking up the dialog's
 * content view only at click time.
 */
package tiny.lib.misc.app;

import android.content.DialogInterface;

/**
 * Passes a dialog's button clicks on with the view that DialogHelper.dialogViews holds for it.
 */
public class DialogClickAdapter implements DialogInterface.OnClickListener {

	private final DialogViewClickListener listener;

	public DialogClickAdapter(DialogViewClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The view is null when nothing was put in dialogViews for this dialog.
		listener.onClick(dialog, which, DialogHelper.dialogViews.get(dialog));
	}
}
