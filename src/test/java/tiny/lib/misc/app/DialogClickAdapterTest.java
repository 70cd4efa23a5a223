package tiny.lib.misc.app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogClickAdapterTest {

	@Test
	public void buttonClickHandsTheDialogsViewOn() {
		Activity a = Robolectric.setupActivity(Activity.class);
		final Object[] got = new Object[3];
		AlertDialog d = new AlertDialog.Builder(a).create();
		View content = new View(a);
		d.setView(content);
		d.setButton(DialogInterface.BUTTON_POSITIVE, "ok", new DialogClickAdapter(new DialogViewClickListener() {
			public void onClick(DialogInterface dialog, int which, View view) {
				got[0] = dialog;
				got[1] = which;
				got[2] = view;
			}
		}));
		DialogHelper.dialogViews.put(d, content);
		d.show();

		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertSame(d, got[0]);
		assertEquals(DialogInterface.BUTTON_POSITIVE, got[1]);
		assertSame(content, got[2]);
	}
}
