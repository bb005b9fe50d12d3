/*
 * Turns run-length coded 2-bit pixels into colours from a four-entry palette, written row by row
 * into a pixel array covering a rectangle. Each decodeRows call fills the even or the odd lines,
 * so two calls build a full image, and the palette must be filled before either.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Arrays;

public final class QuadtreeDecoder {
    public boolean hasFooter;
    public boolean hasHeader;
    public int[] levels;
    public int prevCol;
    public int prevRow;
    public Rect region;
    public long startTimeUs = -9223372036854775807L;
    public long endTimeUs = -9223372036854775807L;
    public final int[] palette = new int[4];
    public int width = -1;
    public int height = -1;

    /**
     * Out-of-range indexes read element 0 instead of throwing.
     */
    public static int getSafe(int i, int[] iArr) {
        return (i < 0 || i >= iArr.length) ? iArr[0] : iArr[i];
    }

    /**
     * Keeps the low 24 bits of rgb and scales a 0–15 alpha into the top byte. For example, alpha
     * 15 gives 15 * 17 = 255.
     */
    public static int composeValue(int rgb, int alpha) {
        return (rgb & 16777215) | ((alpha * 17) << 24);
    }

    // Decodes every second line of run-length coded 2-bit pixels into the palette colours.
    public final void decodeRows(BitReader reader, boolean evenLines, Rect rect, int[] pixels) {
        int lineWidth = rect.width();
        int lineCount = rect.height();
        int line = !evenLines ? 1 : 0;
        int offset = line * lineWidth;
        while (true) {
            int column = 0;
            while (true) {
                int threshold = 1;
                int code = 0;
                int colorIndex;
                int runLength;
                while (true) {
                    // Nibbles are read until code reaches threshold, which grows 1, 4, 16, 64:
                    // nibbles 1 then 5 give code 0x15 = 21, at least 16, so colour 21 & 3 = 1 and
                    // run 21 >> 2 = 5. After four nibbles a code below 4 means fill to the end of
                    // the line.
                    if (code >= threshold || threshold > 64) {
                        colorIndex = code & 3;
                        runLength = code < 4 ? lineWidth : code >> 2;
                        break;
                    }
                    // Running short of bits yields run 0, so nothing is written and the palette is
                    // never read with -1.
                    if (reader.bitsLeft() < 4) {
                        colorIndex = -1;
                        runLength = 0;
                        break;
                    }
                    code = code << 4 | reader.readBits(4);
                    threshold <<= 2;
                }
                int length = Math.min(runLength, lineWidth - column);
                if (length > 0) {
                    int end = offset + length;
                    Arrays.fill(pixels, offset, end, palette[colorIndex]);
                    column += length;
                    offset = end;
                }
                if (column >= lineWidth) {
                    line += 2;
                    if (line >= lineCount) {
                        return;
                    }
                    offset = line * lineWidth;
                    // Each new line starts at a byte boundary.
                    reader.skipToByteBoundary();
                    break;
                }
            }
        }
    }
}
