/*
 * Checks the codes of UserFormatter on a fixed calendar, and the naming of reserveScreenshotFile.
 * That method creates each file it returns, so the next call finds the name taken.
 */
package fennevio.apps.screen.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The file name format: its codes and literals, and the sequence rule of the shot's file name.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFormatterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void rendersCodesAndKeepsLiterals() {
		Calendar c = Calendar.getInstance();
		// Sets Tuesday 5 March 2024, 07:08:09. Suffix 1 drops leading zeros and 2 pads to two
		// digits; dow1 is Calendar's day number (Sunday is 1, so Tuesday is 3); the count 7 pads
		// to 007 in count3.
		c.set(2024, Calendar.MARCH, 5, 7, 8, 9);
		String s = new UserFormatter("shot_%year4%year2-%mon1.%mon2.%mon3 %dom1/%dom2 %hour1:%hour2 %min1 %min2 %sec1 %sec2"
				+ " %dow1 %dow2 %dow3 %dow4 %count1 %count2 %count3 %x %%").format(new StringBuilder("@"), c, 7).toString();
		// Unknown codes such as %x stay as written, as does %%, and the output is appended after
		// the builder's "@".
		assertEquals("@shot_202424-3.03.Mar 5/05 7:07 8 08 9 09 3 03 Tue Tuesday 7 07 007 %x %%", s);
		// A null format appends nothing.
		assertEquals("", new UserFormatter(null).format(new StringBuilder(), c, 1).toString());
	}

	@Test
	public void reservesTheNextUnusedName() throws Exception {
		// The nested directories a/b do not exist yet; the first reservation creates them.
		String dir = tmp.getRoot() + "/a/b";
		// A format without the sequence gets "_<n>" from the second name on.
		assertEquals(dir + "/shot.png", ScreenshotUtils.reserveScreenshotFile(dir, "shot", "png"));
		assertEquals(dir + "/shot_2.png", ScreenshotUtils.reserveScreenshotFile(dir, "shot", "png"));
		assertEquals(dir + "/shot_3.png", ScreenshotUtils.reserveScreenshotFile(dir, "shot", "png"));
		assertTrue(new File(dir + "/shot_3.png").exists());
		// A format with the sequence counts on in it.
		assertEquals(dir + "/s001.jpg", ScreenshotUtils.reserveScreenshotFile(dir, "s%count3", "jpg"));
		// This name has its own count, starting at 1.
		assertEquals(dir + "/s002.jpg", ScreenshotUtils.reserveScreenshotFile(dir, "s%count3", "jpg"));
		// No directory can be made where a file is.
		assertNull(ScreenshotUtils.reserveScreenshotFile(dir + "/shot.png", "shot", "png"));
	}
}
