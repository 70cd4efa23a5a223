/*
 * Builds and shows a non-cancelable promotion dialog: a randomly chosen PromoEntry supplies the
 * icon and message of an inflated view, and both buttons share one DialogClickAdapter wrapping a
 * ConfirmClickListener for that entry.
 */
package fennevio.apps.screen.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fennevio.apps.screen.R;

import java.util.Random;

import tiny.lib.misc.app.DialogClickAdapter;
import tiny.lib.misc.app.DialogHelper;

public final class PromoDialog extends DialogHelper {
	private static final PromoEntry[] PROMOS = { new PromoEntry("fennevio.apps.blacklist", R.drawable.promo_ic_cm, R.string.promo_msg_cm), };

	public static void showPromoDialog() {
		String title = DialogHelper.getString(R.string.app_name);

		AlertDialog.Builder builder = new AlertDialog.Builder(DialogHelper.getContext());
		// Not cancelable, so back cannot dismiss it and a button must be chosen.
		builder.setTitle(title).setMessage(null).setCancelable(false);

		AlertDialog dialog = builder.create();

		// With a single entry, nextInt(1) returns 0, so that entry is used each time.
		PromoEntry promo = PROMOS[new Random().nextInt(PROMOS.length)];

		View content = LayoutInflater.from(dialog.getContext()).inflate(R.layout.promo_dialog, null, false);

		((ImageView) content.findViewById(R.id.promo_icon)).setImageResource(promo.iconRes);
		((TextView) content.findViewById(R.id.promo_message)).setText(promo.messageRes);

		ConfirmClickListener clicker = new ConfirmClickListener(promo);
		DialogClickAdapter listener = new DialogClickAdapter(clicker);

		int[] buttons = { R.string.yes_please, R.string.no_thanks };

		dialog.setView(content);
		dialog.setButton(AlertDialog.BUTTON1, DialogHelper.getString(buttons[0]), listener);
		dialog.setButton(AlertDialog.BUTTON2, DialogHelper.getString(buttons[1]), listener);
		// The content view is recorded against the dialog in DialogHelper.dialogViews before
		// showing.
		DialogHelper.dialogViews.put(dialog, content);
		dialog.show();
	}
}
