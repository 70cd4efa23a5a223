/*
 * Every public method funnels into write, which drops a message below the current level, else
 * prints it under TAG and appends a stamped copy to a bounded deque; send and report read that
 * deque under its lock.
 */
package tiny.lib.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Application log: writes to android.util.Log and keeps the recent lines, which send and report
 * share.
 */
public final class Logger {

	/**
	 * The single tag for every line sent to android.util.Log.
	 */
	public static final String TAG = "tiny";

	/**
	 * Level needed by each kind of message: 50 writes everything (debug), 30 is normal.
	 */
	private static final int DEBUG = 50, NORMAL = 30, WARN = 20, ERROR = 10;

	/**
	 * Number of recent lines kept for send and report.
	 */
	private static final int MAX_LINES = 500;

	/**
	 * At most MAX_LINES entries, oldest first; guarded by its own monitor.
	 */
	private static final ArrayDeque<String> lines = new ArrayDeque<String>();
	/**
	 * Only used inside the lines lock, so this one SimpleDateFormat never formats on two threads
	 * at once.
	 */
	private static final SimpleDateFormat stamp = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

	/**
	 * Starts at NORMAL: info, log, warn and error are written, verbose and debug are not.
	 */
	private static int level = NORMAL;
	/**
	 * The flags follow the level only through setLevel; write tests level itself, so setting a
	 * flag directly changes nothing written.
	 */
	public static boolean debugEnabled = false;
	public static boolean warnEnabled = true;
	public static boolean errorEnabled = true;

	public static void setLevel(int value) {
		level = value;
		// E.g. 20 enables warn and error and disables debug; 0 silences every message.
		debugEnabled = value >= DEBUG;
		warnEnabled = value >= WARN;
		errorEnabled = value >= ERROR;
	}

	public static int getLevel() {
		return level;
	}

	public static void verbose(String format, Object... args) {
		// Same threshold as debug, but logged with the VERBOSE priority.
		write(DEBUG, Log.VERBOSE, text(format, args), thrown(args));
	}

	public static void debug(String format, Object... args) {
		write(DEBUG, Log.DEBUG, text(format, args), thrown(args));
	}

	public static void info(String format, Object... args) {
		write(NORMAL, Log.INFO, text(format, args), thrown(args));
	}

	public static void log(String format, Object... args) {
		write(NORMAL, Log.INFO, text(format, args), thrown(args));
	}

	public static void log(String tag, String format, Throwable t, Object... args) {
		// The Throwable is explicit here, so Throwables inside args are not searched.
		write(NORMAL, Log.INFO, tag + ": " + text(format, args), t);
	}

	public static void warn(String format, Object... args) {
		write(WARN, Log.WARN, text(format, args), thrown(args));
	}

	public static void warnFormat(String format, Throwable t, Object... args) {
		write(WARN, Log.WARN, text(format, args), t);
	}

	public static void error(String format, Object... args) {
		write(ERROR, Log.ERROR, text(format, args), thrown(args));
	}

	public static void error(String format, Throwable t, Object... args) {
		write(ERROR, Log.ERROR, text(format, args), t);
	}

	public static void errorFormat(String format, Throwable t, Object... args) {
		write(ERROR, Log.ERROR, text(format, args), t);
	}

	public static void exception(String message, Throwable t) {
		// The message is not formatted, so a '%' in it is printed as is.
		write(ERROR, Log.ERROR, message, t);
	}

	public static void exception(String tag, String message, Throwable t) {
		write(ERROR, Log.ERROR, tag + ": " + message, t);
	}

	/**
	 * Shares the kept log by an ACTION_SEND chooser, with the tag as subject.
	 */
	public static void send(Context context, String tag, Object... args) {
		// The subject is the formatted tag; the body is only the kept lines.
		share(context, text(tag, args), recentLines());
	}

	/**
	 * Shares the message and the kept log by an ACTION_SEND chooser.
	 */
	public static void report(Context context, String format, Object... args) {
		final String message = text(format, args);
		share(context, message, message + "\n\n" + recentLines());
	}

	private static void share(Context context, String subject, String body) {
		final Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, body);
		final Intent chooser = Intent.createChooser(send, "Send log");
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	private static String recentLines() {
		final StringBuilder sb = new StringBuilder();
		// Copied under the lock so a concurrent write cannot change the deque mid-iteration.
		synchronized (lines) {
			for (String line : lines)
				sb.append(line).append('\n');
		}
		return sb.toString();
	}

	/**
	 * A format without '%' followed by a string is a tag: "tag: " and the rest formatted.
	 */
	private static String text(String format, Object[] args) {
		// Without args the format is returned untouched, so a '%' in it needs no escaping.
		if (args == null || args.length == 0)
			return format;
		// E.g. text("Net", ["fail %d", 3]) gives "Net: fail 3"; the remaining args go through the
		// same rule recursively.
		if (format.indexOf('%') < 0 && args[0] instanceof String)
			return format + ": " + text((String) args[0], Arrays.copyOfRange(args, 1, args.length));
		// Throwables in args are also format arguments here, used only if the format refers to
		// them.
		return String.format(format, args);
	}

	private static Throwable thrown(Object[] args) {
		// The last Throwable wins, e.g. args (e1, 5, e2) yield e2.
		Throwable result = null;
		if (args != null)
			for (Object o : args)
				if (o instanceof Throwable)
					result = (Throwable) o;
		return result;
	}

	private static void write(int need, int priority, String text, Throwable t) {
		if (level < need)
			return;
		if (t != null)
			text = text + '\n' + Log.getStackTraceString(t);
		Log.println(priority, TAG, text);
		synchronized (lines) {
			// The letter is indexed by priority, e.g. Log.WARN (5) gives 'W'.
			lines.add(stamp.format(new Date()) + " " + "??VDIWE".charAt(priority) + " " + text);
			// Adding one past MAX_LINES drops the oldest, so at most 500 remain.
			if (lines.size() > MAX_LINES)
				lines.removeFirst();
		}
	}
}
