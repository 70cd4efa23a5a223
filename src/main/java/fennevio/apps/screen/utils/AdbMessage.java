/*
 * send builds the header from the fields and writes it with the body; read and receive fill the
 * fields from a channel; both report failure by return value, never by exception.
 */
package fennevio.apps.screen.utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

/**
 * One adb message: six little-endian ints (command, arg0, arg1, data length, data sum, command
 * xor 0xffffffff), then the data.
 */
final class AdbMessage {
    int command;
    int arg0;
    int arg1;
    byte[] data;

    AdbMessage(int command, int arg0, int arg1) {
        this.command = command;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    AdbMessage(int command, int arg0, int arg1, String data) {
        this(command, arg0, arg1);
        // getBytes uses the platform's default charset.
        this.data = data.getBytes();
    }

    /** Writes the message; false when the channel fails. */
    boolean send(SocketChannel sc) {
        int length = data == null ? 0 : data.length;
        int sum = 0;
        // Sum of the data bytes as unsigned values, e.g. 0x41 and 0xFF give 65 + 255 = 320; the
        // mask stops Java's signed bytes from subtracting.
        for (int i = 0; i < length; i++)
            sum += data[i] & 0xff;
        ByteBuffer buf = ByteBuffer.allocate(24 + length).order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(command).putInt(arg0).putInt(arg1).putInt(length).putInt(sum).putInt(~command);
        if (length > 0)
            buf.put(data);
        // Flip turns the filled buffer around so write starts at its first byte.
        buf.flip();
        try {
            // A channel write can take only part of the buffer, so it loops until all is written.
            while (buf.hasRemaining())
                sc.write(buf);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The next message, or null when the channel ends or fails. */
    static AdbMessage read(SocketChannel sc) {
        AdbMessage result = new AdbMessage(0, 0, 0);
        return result.receive(sc) ? result : null;
    }

    /** Fills this message with the next one; false when the channel ends or fails. */
    boolean receive(SocketChannel sc) {
        ByteBuffer header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        if (!readFully(sc, header))
            return false;
        // Absolute reads, because readFully leaves the buffer's position at its end.
        command = header.getInt(0);
        arg0 = header.getInt(4);
        arg1 = header.getInt(8);
        int length = header.getInt(12);
        // Cleared so an earlier message's body never stays with one that has none; a length of
        // zero or less reads no body.
        data = null;
        if (length > 0) {
            ByteBuffer body = ByteBuffer.allocate(length);
            // A failure here returns false with the header fields already overwritten.
            if (!readFully(sc, body))
                return false;
            data = body.array();
        }
        return true;
    }

    private static boolean readFully(SocketChannel sc, ByteBuffer buf) {
        try {
            // A read may return fewer bytes than asked; -1 means the stream ended before the
            // buffer filled.
            while (buf.hasRemaining())
                if (sc.read(buf) < 0)
                    return false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
