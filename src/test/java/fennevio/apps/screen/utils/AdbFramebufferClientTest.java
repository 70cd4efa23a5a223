/*
 * Tests the framebuffer capture against a fake adbd served from a background thread on a free
 * local port. It also tests the adb port helpers against a plain sh in which getprop, setprop, ps,
 * stop and start are shell functions. Each fakeAdbd call opens a new server for one connection: it
 * answers the connect and the open, feeds the frame in the given slices and waits for an ack after
 * each slice. Shell functions persist across run calls, so a later definition replaces an earlier
 * one and the others stay.
 */
package fennevio.apps.screen.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tiny.lib.misc.shell.Shell;

/**
 * The adb framebuffer method against a fake adbd on this host, and the adb port over a shell whose
 * getprop, setprop, ps, stop and start are shell functions.
 */
@RunWith(RobolectricTestRunner.class)
public class AdbFramebufferClientTest {
	/** Acks every client message as adbd would; the frame goes out in the given WRTE packets, null for CLSE. */
	private static int fakeAdbd(final byte[]... packets) throws Exception {
		final ServerSocketChannel server = ServerSocketChannel.open();
		// Port 0 picks a free port. Binding before the thread starts lets the client connect at
		// once, since the connection waits in the backlog until accept.
		server.bind(new InetSocketAddress(0));
		new Thread() {
			@Override
			public void run() {
				try (SocketChannel sc = server.accept()) {
					AdbMessage m = AdbMessage.read(sc);
					// Sends the client's own command back with version 0x01000000 and a 4096-byte
					// payload limit, as a connect reply.
					new AdbMessage(m.command, 0x01000000, 4096, "device::\0").send(sc);
					m = AdbMessage.read(sc);
					if (m.command != AdbFramebufferClient.ADB_OPEN || !"framebuffer:\0".equals(new String(m.data)))
						return;
					// Accepts the open as stream 7, addressed to the id the client sent in arg0.
					new AdbMessage(AdbFramebufferClient.ADB_OKAY, 7, m.arg0).send(sc);
					for (byte[] p : packets) {
						if (p == null) {
							new AdbMessage(AdbFramebufferClient.ADB_CLOSE, 7, 1).send(sc);
							break;
						}
						AdbMessage w = new AdbMessage(AdbFramebufferClient.ADB_WRITE, 7, 1);
						w.data = p;
						w.send(sc);
						// After each WRTE the thread waits for the client's OKAY to stream 7; a
						// missing or wrong ack stops the feed.
						m = AdbMessage.read(sc);
						if (m.command != AdbFramebufferClient.ADB_OKAY || m.arg1 != 7)
							return;
					}
					while (AdbMessage.read(sc) != null) ;
					server.close();
				} catch (Exception e) {
				}
			}
		}.start();
		return server.socket().getLocalPort();
	}

	private static byte[] ints(int... values) {
		// Little endian, the byte order the frame header is read in.
		ByteBuffer b = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (int v : values)
			b.putInt(v);
		return b.array();
	}

	private static byte[] part(byte[] all, int from, int to) {
		byte[] r = new byte[to - from];
		System.arraycopy(all, from, r, 0, r.length);
		return r;
	}

	@Test
	public void reads32BitFrameFromSplitPackets() throws Exception {
		// Version 1: bpp, size, width, height, red, blue, green and alpha offset and length; then RGBA pixels.
		byte[] frame = ByteBuffer.allocate(60).put(ints(1, 32, 8, 2, 1, 0, 8, 16, 8, 8, 8, 24, 8))
				.put(new byte[] {0x11, 0x22, 0x33, (byte) 0xff, (byte) 0xff, 0, 0, (byte) 0xff}).array();
		AdbFramebufferClient client = new AdbFramebufferClient();
		// The slices split at 5 and 57. The first ends inside the second header int, and the
		// second ends one byte into the second pixel (52 header bytes + 5), so the client must
		// join payloads across packets.
		FrameBufferInfo fb = client.captureFramebuffer(fakeAdbd(part(frame, 0, 5), part(frame, 5, 57), part(frame, 57, 60)));
		assertNotNull(fb);
		assertEquals(ConnectionState.None, client.state);
		Bitmap b = fb.toBitmap();
		assertEquals(2, b.getWidth());
		// Offsets 0, 8 and 16 for red, green and blue make the bytes RGBA, so 11 22 33 ff is
		// rgb(0x11, 0x22, 0x33) and ff 00 00 ff is red.
		assertEquals(Color.rgb(0x11, 0x22, 0x33), b.getPixel(0, 0));
		assertEquals(Color.RED, b.getPixel(1, 0));
	}

	@Test
	public void reads16BitFrameAndFailsOnEarlyClose() throws Exception {
		// Version 16: size, width, height; then RGB565 pixels: red, then blue.
		byte[] frame = ByteBuffer.allocate(20).put(ints(16, 4, 2, 1)).put(new byte[] {0, (byte) 0xf8, 0x1f, 0}).array();
		AdbFramebufferClient client = new AdbFramebufferClient();
		// The little-endian 565 words 0xf800 and 0x001f are full red and full blue.
		Bitmap b = client.captureFramebuffer(fakeAdbd(frame)).toBitmap();
		assertEquals(Color.RED, b.getPixel(0, 0));
		assertEquals(Color.BLUE, b.getPixel(1, 0));

		// CLSE comes after 18 of the 20 bytes, so the capture gives null and the reused client's
		// state records the close.
		assertNull(client.captureFramebuffer(fakeAdbd(part(frame, 0, 18), null)));
		assertEquals(ConnectionState.CloseError, client.state);
	}

	private static Shell shell(String functions) throws Exception {
		Shell shell = new Shell("sh") {
		};
		shell.run(functions);
		return shell;
	}

	@Test
	public void queriesAndSetsTheAdbPort() throws Exception {
		Shell sh = shell("getprop() { echo 5555; }");
		assertEquals(Integer.valueOf(5555), AdbFramebufferClient.queryAdbPort(sh));
		sh.run("getprop() { echo; }; ps() { echo '1 root /sbin/adbd'; }");
		// An empty property gives -1 while ps lists adbd and -2 once it does not; getprop writing
		// only to stderr gives null.
		assertEquals(Integer.valueOf(-1), AdbFramebufferClient.queryAdbPort(sh));
		sh.run("ps() { echo '1 root /init'; }");
		assertEquals(Integer.valueOf(-2), AdbFramebufferClient.queryAdbPort(sh));
		sh.run("getprop() { echo 'getprop: not allowed' >&2; }");
		assertNull(AdbFramebufferClient.queryAdbPort(sh));

		// Each function appends its call to CALLS, with brackets that show the value even when it
		// is empty.
		sh.run("setprop() { CALLS=\"$CALLS|setprop $1 [$2]\"; }; stop() { CALLS=\"$CALLS|stop $1\"; }; start() { CALLS=\"$CALLS|start $1\"; }");
		assertTrue(AdbFramebufferClient.setAdbPort(sh, 6057));
		// A port of -2 empties the property and stops adbd without starting it again.
		assertTrue(AdbFramebufferClient.setAdbPort(sh, -2));
		List<String> calls = new ArrayList<String>(sh.run("echo \"$CALLS\"").lines);
		assertEquals("[|setprop service.adb.tcp.port [6057]|stop adbd|start adbd|setprop service.adb.tcp.port []|stop adbd]", calls.toString());
		sh.run("setprop() { return 1; }");
		assertFalse(AdbFramebufferClient.setAdbPort(sh, 5555));
		sh.close();
	}
}
