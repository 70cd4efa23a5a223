/*
 * Locates one ABI build of a native library in the app's class path and copies it to a file. The
 * constructor fixes the entry path, getTempFile makes a target file in a directory, and extractTo
 * streams the entry into that file.
 */
package tiny.lib.misc.natives;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One ABI's build of a native library, packaged with the app as the class path entry
 * "lib/&lt;abi&gt;/lib&lt;name&gt;.so".
 */
public abstract class NativeLibrary {

	public final String path;

	protected NativeLibrary(String abi, String name) {
		// For abi "x86" and name "tinymisc" the path is "lib/x86/libtinymisc.so".
		path = "lib/" + abi + "/lib" + name + ".so";
	}

	/**
	 * A new empty file in dir to extract a library to, or null when none can be made.
	 */
	public static File getTempFile(File dir) {
		try {
			// The name starts with "lib" and ends in ".so", with a unique middle part.
			return File.createTempFile("lib", ".so", dir);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Copies the packaged library to file; false when the app holds no such entry.
	 */
	public boolean extractTo(File file) throws IOException {
		final InputStream in = getClass().getClassLoader().getResourceAsStream(path);
		if (in == null)
			return false;
		try {
			final OutputStream out = new FileOutputStream(file);
			try {
				final byte[] buf = new byte[8192];
				int n;
				// Copies in 8 KB chunks until read reports the end of the stream.
				while ((n = in.read(buf)) > 0)
					out.write(buf, 0, n);
			} finally {
				// Output is closed before input; a failed write still closes both and propagates
				// its IOException.
				out.close();
			}
		} finally {
			in.close();
		}
		return true;
	}
}
