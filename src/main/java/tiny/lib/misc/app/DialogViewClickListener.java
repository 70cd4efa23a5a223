/*
 * Callback that DialogClickAdapter calls with the button code and the view found for the dialog,
 * which may be null.
 */
package tiny.lib.misc.app;

import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog button click together with the dialog's content view.
 */
public interface DialogViewClickListener {
	void onClick(DialogInterface dialog, int which, View view);
}
