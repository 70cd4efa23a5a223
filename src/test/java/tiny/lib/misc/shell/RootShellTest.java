/*
 * Checks how RootShell splits one command's result into exit code, stdout lines, stderr lines and
 * trailing raw data, and that the shell keeps its state between commands.
 */
package tiny.lib.misc.shell;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs against stubs/bin/su (first on PATH).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RootShellTest {

	@Test
	public void runsCommandsThroughSu() {
		final RootShell shell = RootShell.open();
		assertNotNull(shell);
		assertTrue(RootShell.suAvailable);
		try {
			// The stderr line two has no line end but still counts as a line. Stdout has one text
			// line followed by the raw bytes 01 ff 0a, and the subshell sets the exit code without
			// ending the shell.
			final ShellResult r = shell.run("echo one >&2; printf two >&2; printf 'SCREEN:1 2 1\\n\\001\\377\\012'; (exit 3)");
			assertEquals(3, r.exitCode);
			assertFalse(r.isOk());
			assertEquals("SCREEN:1 2 1", r.lines.get(0));
			assertEquals(Arrays.asList("one", "two"), r.stderr);
			assertArrayEquals(new byte[] {1, (byte) 0xff, '\n'}, r.data);

			// The shell persists: its state stays for the next command.
			shell.run("X=kept");
			final ShellResult next = shell.run("echo $X");
			assertTrue(next.isOk());
			assertEquals(Arrays.asList("kept"), next.lines);
			// Output without a line end gives no data.
			assertNull(shell.run("printf 'no line end'").data);
			assertTrue(shell.isAlive());
		} finally {
			shell.close();
		}
		// After close, run reports failure instead of throwing.
		assertFalse(shell.run("echo gone").isOk());
	}
}
