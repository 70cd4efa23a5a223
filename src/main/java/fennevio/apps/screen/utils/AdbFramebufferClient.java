package fennevio.apps.screen.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

import tiny.lib.log.Logger;
import tiny.lib.misc.shell.ShellResult;
import tiny.lib.misc.shell.Shell;

/**
 * Simple Java implementation of adb framebuffer capture protocol
 */
public final class AdbFramebufferClient {

    /* Maximum payload size announced on connect */
    static final int MAX_DATA = 4096;

    /* Binary representation of 'CNXN', sent to 'host::' to initiate connection */
    static final int ADB_CONNECT = 0x4e584e43;
    /* Protocol version sent on connect */
    static final int ADB_VERSION = 0x01000000;
    /* Binary representation of 'OKAY' */
    static final int ADB_OKAY = 0x59414b4f;
    /* Binary representation of 'WRTE' */
    static final int ADB_WRITE = 0x45545257;


    /* Binary representation of 'OPEN' */
    static final int ADB_OPEN = 0x4e45504f;
    /* Binary representation of 'CLSE' */
    static final int ADB_CLOSE = 0x45534c43;

    /* Local stream id used for the framebuffer stream */
    static final int ADB_FRAME_BUFF_ACK = 1;

    /**
     * Queries the property '<code>service.adb.tcp.port</code>'. Returns the port if it is set,
     * <code>-1</code> if it is not set but adbd is running, <code>-2</code> otherwise.
     * <p>
     * The <code>null</code> as return mean, that the property query failed
     * </p>
     *
     * @param shell Current shell to run command to adb
     * @return Complex result describe above
     */
    public static Integer queryAdbPort(final Shell shell) {
        // Stays null only when the getprop command itself failed.
        Integer result = null;

        ShellResult out;

        out = shell.run("getprop service.adb.tcp.port");
        if (hasOutput(out)) {
            // The first non-empty line that parses as an integer wins. Unparsable lines are
            // skipped.
            int adbPort = -2;

            for (String l : out.lines) {
                if ((l != null) && (l.length() > 0)) {
                    Integer port = null;

                    try {
                        port = Integer.parseInt(l);
                    } catch (NumberFormatException ex) {
                    }

                    if (port != null) {
                        adbPort = port;
                        break;
                    }
                }
            } // for(...)

            // With no port set, a process list line ending in "/adbd" means adbd runs without TCP.
            // If ps fails, the result stays -2.
            if (adbPort == -2) {
                if (Logger.debugEnabled) Logger.debug("adbd look like disabled, searching for running process");

                out = shell.run("ps");
                if (hasOutput(out)) {
                    for (String l : out.lines) {
                        if (l.endsWith("/adbd")) {
                            adbPort = -1;
                            break;
                        }
                    }
                }
            }

            if (Logger.debugEnabled) Logger.debug("Current adbd port is " + adbPort);

            result = adbPort;
        } // has ouput

        return result;
    }

    /**
     * Simple check that <code>result</code> has no error
     *
     * @param result Holder of current result
     * @return <code>true</code> if the command succeeded and wrote nothing to its error output
     */
    private static boolean hasOutput(final ShellResult result) {
        // A failed command counts as an error, and so does any non-blank stderr line. Null stderr
        // lines are ignored.
        boolean hasErrors = true;

        if (result.isOk()) {
            hasErrors = false;

            for (String s : result.stderr) {
                if ((s != null) && (s.trim().length() > 0)) {
                    hasErrors = true;
                    break;
                }
            }
        }

        return !hasErrors;
    }


    /**
     * Configure current port if adbd as integer, use '<code>-2</code>'' to disable adb
     *
     * @param shell Current shell to run command to adb
     * @param port  Current port for adbd
     * @return <code>true</code> on success
     */
    public static boolean setAdbPort(final Shell shell, final int port) {
        // -2 is written as the literal "" to clear the property.
        String sp = port == -2 ? "\"\"" : Integer.toString(port);
        if (Logger.debugEnabled) Logger.debug("Request to set adbd port to '" + sp + "'");

        boolean result = false;

        if (hasOutput(shell.run("setprop service.adb.tcp.port " + sp))) {
            // adbd is always stopped and only restarted when the port is not -2, so -2 leaves it
            // stopped.
            String[] cmds = new String[]{"stop adbd", null};
            if (port != -2) {
                cmds[1] = "start adbd";
            }

            for (String cmd : cmds) {
                if (cmd != null) {
                    shell.run(cmd);
                }
            }

            // Success depends only on setprop. The results of stop and start are not checked.
            result = true;
        } // if(...)

        return result;
    }

    /**
     * Only assigned on failure paths, so after a successful capture it still holds the previous
     * value.
     */
    public ConnectionState state = ConnectionState.None;
    /**
     * Bytes of the last WRTE packet that went beyond the previous readFully request, used first by
     * the next one.
     */
    private ByteBuffer pending = null;
    public int port = -2;

    /**
     * Connects to adbd on the local host (up to 9 tries) and reads one framebuffer frame
     *
     * @return <code>FrameBufferInfo</code> if we have anyone. <code>null</code> in case of error, the error kind is kept in <code>state</code>.
     */
    public FrameBufferInfo captureFramebuffer(int port) {
        FrameBufferInfo fb = null;
        SocketChannel adb = null;

        try {
            // Leftover bytes from an earlier capture must not leak into this stream.
            pending = null;

            // Fallback loopback address
            byte[] loopback = new byte[]{127, 0, 0, 1};
            // The count is raised before the check, so at most 9 connects are tried.
            int count = 0;

            for (; ; ) {
                count++;
                if (count >= 10) {
                    break;
                }
                try {
                    InetSocketAddress addr;
                    try {
                        addr = new InetSocketAddress(InetAddress.getLocalHost(), port);
                    } catch (Exception ex) {
                        addr = new InetSocketAddress(InetAddress.getByAddress(loopback), port);
                    }

                    adb = SocketChannel.open();
                    adb.configureBlocking(true);
                    adb.socket().setSoTimeout(10 * 1000);

                    // try do connect here
                    adb.connect(addr);
                    break;
                } catch (IOException e) {
                    if (Logger.errorEnabled) {
                        Logger.error("Can't connect to adb, try#=" + count + " err=" + e.getClass().getSimpleName() + " with message " + e.getMessage());
                    }

                    try {
                        // Waits 500 ms between tries. An interrupt only cuts the wait short.
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                    }
                } // try(...)

            }

            // adb may be an opened but unconnected channel from the last failed try, hence the
            // isConnected check.
            if ((adb == null) || !adb.isConnected()) {
                state = ConnectionState.ConnectError;
                throw new IOException("Can't open connection to adb after " + count + " tries");
            }

            // Send first init block
            if (!new AdbMessage(ADB_CONNECT, ADB_VERSION, MAX_DATA, "host::\0").send(adb)) {
                state = ConnectionState.ConnectError;
                throw new IOException("can't send connect to adb");
            }

            // And check for ACK for first init block
            AdbMessage ans;
            // Only the command word of the reply is checked.
            ans = AdbMessage.read(adb);
            if ((ans == null) || (ans.command != ADB_CONNECT)) {
                state = ConnectionState.WrongAnswerError;
                throw new IOException("wrong answer from adb on connect");
            }

            // Open the framebuffer service
            if (!new AdbMessage(ADB_OPEN, ADB_FRAME_BUFF_ACK, 0, "framebuffer:\0").send(adb)) {
                state = ConnectionState.WriteError;
                throw new IOException("can't send request to adb");
            }

            // Wait for the OKAY of the request
            ans = AdbMessage.read(adb);
            // The OKAY must be addressed to local stream 1, the id sent in OPEN. Its arg0 is the
            // remote stream id used in every data ack.
            if ((ans == null) || (ans.command != ADB_OKAY) || (ans.arg1 != ADB_FRAME_BUFF_ACK)) {
                state = ConnectionState.WrongAnswerError;
                throw new IOException("wrong answer from adb on request");
            }

            // Remote stream id
            int remoteId = ans.arg0;

            // read version
            byte[] version = new byte[4];
            // The stream starts with a little-endian int giving the header version.
            readFully(adb, remoteId, version);
            ByteBuffer dbuf = ByteBuffer.wrap(version);
            dbuf.order(ByteOrder.LITTLE_ENDIAN);

            int ver = dbuf.getInt();

            // Number of header ints that follow the version
            int headerInts;
            // Version 1 is followed by 12 ints (48 bytes) and version 16 by 3 ints (size, width,
            // height). Unknown versions read nothing and fail below.
            switch (ver) {
                case 1:
                    headerInts = 12;
                    break;
                case 16:
                    headerInts = 3;
                    break;
                default:
                    headerInts = 0;
                    break;
            }

            boolean known = true;

            // allocate buffer with right size
            byte[] data = new byte[(headerInts * 4)];
            readFully(adb, remoteId, data);
            dbuf = ByteBuffer.wrap(data);
            dbuf.order(ByteOrder.LITTLE_ENDIAN);

            fb = new FrameBufferInfo();
            fb.version = ver;

            if (ver == 16) {
                fb.bpp = 16;
                fb.size = dbuf.getInt();
                fb.width = dbuf.getInt();
                fb.height = dbuf.getInt();

                // Version 16 is always RGB565
                fb.redOffset = 11;
                fb.redLength = 5;
                fb.greenOffset = 5;
                fb.greenLength = 6;
                fb.blueOffset = 0;
                fb.blueLength = 5;
                fb.alphaOffset = 0;
                fb.alphaLength = 0;
            } else if (ver == 1) {
                // The read order must follow the stream layout, in which blue comes before green.
                fb.bpp = dbuf.getInt();
                fb.size = dbuf.getInt();
                fb.width = dbuf.getInt();
                fb.height = dbuf.getInt();
                fb.redOffset = dbuf.getInt();
                fb.redLength = dbuf.getInt();
                fb.blueOffset = dbuf.getInt();
                fb.blueLength = dbuf.getInt();
                fb.greenOffset = dbuf.getInt();
                fb.greenLength = dbuf.getInt();
                fb.alphaOffset = dbuf.getInt();
                fb.alphaLength = dbuf.getInt();
            } else {
                known = false;
            }

            if (!known) {
                state = ConnectionState.ReadError;
                throw new IOException("can't read adb header version " + ver);
            }

            // fb.size pixel bytes follow the header, some of which may already sit in pending.
            data = new byte[fb.size];
            readFully(adb, remoteId, data);
            fb.data = data;
        } catch (IOException ex) {
            // The kind of failure is in state whenever it was set before the throw. A plain socket
            // error leaves state unchanged.
            if (Logger.warnEnabled) Logger.warn("IOException: " + ex.getMessage());
            ex.printStackTrace();
            fb = null;
        }

        // If we have some socket - close
        try {
            // Only a connected channel is closed here.
            if ((adb != null) && adb.isConnected()) {
                adb.close();
            }
        } catch (IOException e) {
        }

        return fb;
    }

    /**
     * Low level read of messages with messages 'part'ning
     *
     * @param sc    Current SocketChanell to read from
     * @param remoteId  Remote stream id
     * @param dest  Final buffer
     * @throws IOException on any network error
     */
    private void readFully(SocketChannel sc, int remoteId, byte[] dest) throws IOException {
        // Fills dest completely, first from pending and then from WRTE packets, acking each one.
        // Example: if 4 bytes are needed and a packet carries 4096, 4 are copied and 4092 are kept
        // in pending.
        int left = dest.length;
        int pos = 0;

        if ((pending != null) && pending.hasRemaining()) {
            int sz = Math.min(left, pending.remaining());
            byte[] backing = pending.array();
            int offs = pending.position();
            System.arraycopy(backing, offs, dest, 0, sz);
            // increase current counters
            left -= sz;
            pos += sz;

            // pending was created with wrap(data, sz, len), so its array offset is 0 and
            // position() indexes the backing array directly.
            if (sz == pending.remaining()) {
                pending = null;
            } else {
                pending.position(offs + sz);
            }
        }

        // need get something from stream
        if (left > 0) {
            // This one message is reused for every packet received.
            AdbMessage cmd = new AdbMessage(0, 0, 0);
            int chunk = 0;
            while (cmd.receive(sc)) {
                // CLSE ends the stream. Getting it while bytes are still owed is a CloseError.
                if (cmd.command != ADB_CLOSE) {
                    if ((cmd.command != ADB_WRITE) || (cmd.data == null)) {
                        state = ConnectionState.WrongAnswerError;
                        throw new IOException("wrong answer from adb on data stream");
                    }

                    byte[] data = cmd.data;
                    // Counts all received bytes, surplus included. It is only used in the debug
                    // log.
                    chunk += data.length;

                    // copy current data
                    int sz = Math.min(left, data.length);
                    System.arraycopy(data, 0, dest, pos, sz);
                    // increase current counters
                    left -= sz;
                    pos += sz;

                    // sending counter ACK
                    if (!new AdbMessage(ADB_OKAY, ADB_FRAME_BUFF_ACK, remoteId).send(sc)) {
                        state = ConnectionState.WriteError;
                        throw new IOException("can't send data ack to adb");
                    }

                    // Keeps receiving until dest is full. Only the packet that completes it can
                    // leave surplus.
                    if (left > 0) {
                        continue;
                    }

                    // store data in pending
                    if (data.length > sz) {
                        pending = ByteBuffer.wrap(data, sz, data.length - sz);
                    }
                }

                if (Logger.debugEnabled) Logger.debug("adb stream recv " + chunk + "bytes, needed=" + dest.length);

                if (left > 0) {
                    state = ConnectionState.CloseError;
                    throw new IOException("adb stream closed to soon");
                }
                return;
            } // while (...)

            // Reached when receive fails before dest is filled.
            state = ConnectionState.ReadError;
            throw new IOException("can't read adb stream");
        }
    }
}
