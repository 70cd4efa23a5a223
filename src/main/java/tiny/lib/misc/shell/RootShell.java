/*
 * Starts a shell through su and checks it by running id. Each call to open records in suAvailable
 * whether su could be started, so callers can tell a missing su apart from a refused one.
 */
package tiny.lib.misc.shell;

import java.io.IOException;

/**
 * A persistent root shell opened through su.
 */
public class RootShell extends Shell {

	/**
	 * Whether the last open() could start su, even when su then refused.
	 */
	public static boolean suAvailable;

	RootShell() throws IOException {
		super("su");
	}

	/**
	 * Opens a root shell; null when there is no su or su refuses.
	 */
	public static RootShell open() {
		final RootShell shell;
		try {
			shell = new RootShell();
		} catch (IOException e) {
			suAvailable = false;
			return null;
		}
		suAvailable = true;
		// When su starts but refuses root, id does not exit with status 0, so the shell is closed
		// and null is returned.
		if (shell.run("id").isOk())
			return shell;
		shell.close();
		return null;
	}
}
