/*
 * Keeps a live preview in an edit dialog. After each edit it copies the input text into the
 * dialog's text field, formats that pattern with UserFormatter against the current time, and shows
 * the result after "=> " in the status view.
 */
package fennevio.apps.screen.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

final class PreviewWatcher implements TextWatcher {
    final UserFormatter.EditDialog dialog;

    PreviewWatcher(UserFormatter.EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The dialog's text is rewritten on every edit, so it holds the latest input even if the
        // dialog is never confirmed.
        this.dialog.text = this.dialog.input.getText().toString();
        UserFormatter userFormatter = new UserFormatter(this.dialog.text);
        this.dialog.statusView.setText("=> " + userFormatter.format(new StringBuilder(), Calendar.getInstance(), 34));
    }
}
