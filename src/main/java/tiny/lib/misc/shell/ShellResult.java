/*
 * Holds one command's output as run in Shell: its exit status, stdout split into lines and also as
 * raw bytes, and its stderr lines.
 */
package tiny.lib.misc.shell;

import java.util.ArrayList;
import java.util.List;

/**
 * What a command run in a Shell gave.
 */
public final class ShellResult {

	/**
	 * The command's exit status; -1 when the shell ended before the command did.
	 */
	public int exitCode = -1;

	/**
	 * Stdout lines before the end marker.
	 */
	public final List<String> lines = new ArrayList<String>();
	/**
	 * Stderr lines before the marker, including text that shared the marker's line.
	 */
	public final List<String> stderr = new ArrayList<String>();

	/**
	 * The raw stdout bytes after the first line, or null when stdout has no line end.
	 */
	public byte[] data;

	public boolean isOk() {
		return exitCode == 0;
	}
}
