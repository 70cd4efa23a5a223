/*
 * Activity that only shows a non-cancelable AlertDialog, built in onCreate in one of two forms
 * chosen by extras. createIntent() sets blank_screenshot and leads to a workaround-or-dismiss
 * dialog handled by RetryDialogClickListener. createIntent(message) passes the error to a
 * RetryErrorClickListener behind ok and retry buttons. retry posts a RetryRunnable for the
 * activity through AppRegistry.
 */
package fennevio.apps.screen.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import fennevio.apps.screen.R;

import tiny.lib.log.Logger;
import tiny.lib.misc.AppRegistry;
import tiny.lib.misc.app.ExActivity;
import tiny.lib.misc.nativelib.IntentUtils;

public class RetryDialogActivity extends ExActivity {
	// Runs the retry one second later
	static void retry(RetryDialogActivity activity) {
		AppRegistry.postDelayed(new RetryRunnable(activity), 1000L);
	}

	public static Intent createIntent() {
		Intent intent = IntentUtils.newIntent(RetryDialogActivity.class);
		intent.putExtra("blank_screenshot", true);
		// NEW_TASK lets the intent be started from a non-activity context, and the screen is kept
		// out of recents.
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static Intent createIntent(String message) {
		Intent intent = IntentUtils.newIntent(RetryDialogActivity.class);
		intent.putExtra("error", message);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlertDialog.Builder builder;
		DialogInterface.OnClickListener clickListener;

		if (getBooleanExtra("blank_screenshot")) {
			// One listener handles every button of the dialog it is attached to.
			clickListener = new RetryDialogClickListener(this);
			builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.app_name)
				.setMessage(R.string.blank_screenshot_dialog_message)
				.setPositiveButton(R.string.try_workaround, clickListener)
				.setNegativeButton(R.string.dismiss, clickListener)
				.setCancelable(false);

		} else {
			String error = getIntent().getStringExtra("error");
			String details = getIntent().getStringExtra("details");

			clickListener = new RetryErrorClickListener(this, error);
			builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.app_name)
				.setMessage(details != null ? details : getString(R.string.retry_dialog_message))
				.setPositiveButton(R.string.ok, clickListener)
				.setNegativeButton(R.string.retry, clickListener)
				.setCancelable(false);

			if (Logger.getLevel() == 50)
				builder.setNeutralButton(R.string.send_log, clickListener);
		}

		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
