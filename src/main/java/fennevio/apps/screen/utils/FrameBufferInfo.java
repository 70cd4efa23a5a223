/*
 * toBitmap walks data pixel by pixel, assembles each pixel into an int, cuts the four colours out
 * with channel and packs them as ARGB.
 */
package fennevio.apps.screen.utils;

import android.graphics.Bitmap;

/**
 * The header and pixels of one adb framebuffer frame. Each pixel is bpp / 8 little-endian bytes;
 * every colour is found at its offset (in bits) with its length.
 */
public final class FrameBufferInfo {
    public int version;
    public int bpp;
    public int size;
    public int width;
    public int height;
    public int redOffset;
    public int redLength;
    public int blueOffset;
    public int blueLength;
    public int greenOffset;
    public int greenLength;
    public int alphaOffset;
    public int alphaLength;
    public byte[] data;

    /**
     * A mutable ARGB_8888 bitmap of the frame; without alpha bits the pixels are opaque.
     */
    public Bitmap toBitmap() {
        int bytes = bpp / 8;
        int[] pixels = new int[width * height];
        // data must hold at least width * height * bpp / 8 bytes; p is the first byte of pixel i.
        for (int i = 0, p = 0; i < pixels.length; i++, p += bytes) {
            int value = 0;
            // Little-endian: bytes 0x34 then 0x12 give 0x1234.
            for (int b = 0; b < bytes; b++)
                value |= (data[p + b] & 0xff) << (8 * b);
            int a = alphaLength == 0 ? 255 : channel(value, alphaOffset, alphaLength);
            pixels[i] = (a << 24) | (channel(value, redOffset, redLength) << 16)
                    | (channel(value, greenOffset, greenLength) << 8) | channel(value, blueOffset, blueLength);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** The colour's bits scaled to 0..255. */
    private static int channel(int value, int offset, int length) {
        int max = (1 << length) - 1;
        // E.g. a 5-bit red of 16 gives 16 * 255 / 31 = 131; the unsigned shift keeps a colour in
        // the top byte positive.
        return ((value >>> offset) & max) * 255 / max;
    }
}
