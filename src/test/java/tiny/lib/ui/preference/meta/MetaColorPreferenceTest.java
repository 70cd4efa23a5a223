package tiny.lib.ui.preference.meta;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetaColorPreferenceTest {

	@Test
	public void reportsThePickedColourToItsListener() {
		MetaColorPreference pref = new MetaColorPreference(Robolectric.setupActivity(Activity.class));
		final MetaPreference[] heard = new MetaPreference[1];
		pref.setOnPreferenceChangedListener(new OnPreferenceChangedListener() {
			public void onPreferenceChanged(MetaPreference meta) {
				heard[0] = meta;
			}
		});
		pref.show();
		pref.bars[0].setProgress(0x12);
		pref.bars[1].setProgress(0x34);
		pref.bars[2].setProgress(0x56);
		assertNull(heard[0]);

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(pref, heard[0]);
		assertEquals(Color.rgb(0x12, 0x34, 0x56), pref.getColor());
	}
}
