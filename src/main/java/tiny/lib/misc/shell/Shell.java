/*
 * Keeps one shell process alive and runs commands through it one at a time. run writes the command
 * followed by two echo lines that carry a marker unique to that call. It then reads stdout up to
 * the marker and the exit status that follows it, while a second thread reads stderr up to the
 * same marker. Calls on one Shell are serialized by the instance lock, and the marker counter is
 * guarded by the class lock.
 */
package tiny.lib.misc.shell;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * A persistent shell process that runs commands one at a time. After each command the shell
 * echoes an end marker with the exit status to stdout and the marker to stderr.
 */
public class Shell {

	/**
	 * Shared by all shells so that markers stay distinct across instances; it is changed only
	 * under the Shell.class lock.
	 */
	private static int markerCount;

	private final Process process;
	private final OutputStream stdin;
	private final InputStream stdout;
	private final BufferedReader stderr;

	protected Shell(String... command) throws IOException {
		process = new ProcessBuilder(command).start();
		stdin = process.getOutputStream();
		stdout = process.getInputStream();
		stderr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
	}

	public synchronized ShellResult run(String command) {
		final ShellResult result = new ShellResult();
		final String marker;
		synchronized (Shell.class) {
			// The nanoTime and the counter make it unlikely that command output contains the
			// marker by chance.
			marker = "--end-" + System.nanoTime() + "-" + (++markerCount) + "--";
		}

		// Stderr is drained on its own thread so that a command writing a lot to stderr cannot
		// block while stdout is being read.
		final Thread errReader = new Thread("Shell stderr") {
			@Override
			public void run() {
				try {
					String line;
					while ((line = stderr.readLine()) != null) {
						// A command whose stderr ends without a newline leaves its text on the
						// marker's line, so that text is kept and only the marker is stripped.
						final boolean last = line.endsWith(marker);
						if (last)
							line = line.substring(0, line.length() - marker.length());
						if (!last || line.length() > 0)
							result.stderr.add(line);
						if (last)
							break;
					}
				} catch (IOException e) {
				}
			}
		};
		errReader.start();

		try {
			// Gives, for example, "ls\necho \"--end-…-1-- $?\"\necho --end-…-1-- >&2\n"; $? still
			// holds the command's status because the first echo runs right after the command.
			stdin.write((command + "\necho \"" + marker + " $?\"\necho " + marker + " >&2\n").getBytes());
			stdin.flush();

			// Reads stdout until the marker and the line end after it.
			final byte[] end = marker.getBytes();
			// The buffer doubles each time it fills, so the whole stdout of one command is held in
			// memory.
			byte[] buf = new byte[65536];
			int len = 0, at = -1, n;
			while ((n = stdout.read(buf, len, buf.length - len)) > 0) {
				// The search restarts marker-length bytes before the new data to catch a marker
				// split across reads; with a 20-byte marker, len 100 and 50 new bytes, it scans
				// from 80.
				final int from = Math.max(0, len - end.length);
				len += n;
				if (at < 0)
					at = indexOf(buf, len, end, from);
				// The marker alone is not enough: reading continues until the newline after the
				// exit status arrives.
				if (at >= 0 && indexOf(buf, len, new byte[] {'\n'}, at) >= 0)
					break;
				if (len == buf.length)
					buf = Arrays.copyOf(buf, buf.length * 2);
			}

			if (at >= 0) {
				final int nl = indexOf(buf, len, new byte[] {'\n'}, at);
				// The status text starts one byte after the marker, past the space, and runs to
				// the newline; "--end-…-- 0\n" gives 0.
				result.exitCode = Integer.parseInt(new String(buf, at + end.length + 1, nl - at - end.length - 1).trim());
				// Only bytes before the marker become lines, so output that lacks a final newline
				// ends up as the last line.
				final BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buf, 0, at)));
				String line;
				while ((line = reader.readLine()) != null)
					result.lines.add(line);
				// The first line is cut from data, and it stays null when no newline comes before
				// the marker.
				final int first = indexOf(buf, at, new byte[] {'\n'}, 0);
				if (first >= 0)
					result.data = Arrays.copyOfRange(buf, first + 1, at);
			}
		} catch (IOException e) {
			// A broken pipe ends the shell; exitCode keeps -1, and the EOF lets the stderr thread
			// finish.
			close();
		}

		try {
			// Waits until stderr has been read up to the marker or to its end, so result.stderr is
			// complete when returned.
			errReader.join();
		} catch (InterruptedException e) {
		}
		return result;
	}

	private static int indexOf(byte[] buf, int len, byte[] what, int from) {
		// Brute-force scan of buf[from, len); returns -1 when what does not fit.
		for (int i = from; i <= len - what.length; i++) {
			int j = 0;
			while (j < what.length && buf[i + j] == what[j])
				j++;
			if (j == what.length)
				return i;
		}
		return -1;
	}

	public boolean isAlive() {
		return process.isAlive();
	}

	public void close() {
		try {
			stdin.write("exit\n".getBytes());
			stdin.close();
		} catch (IOException e) {
		}
		// Kills the process even if the polite exit was not written.
		process.destroy();
	}
}
