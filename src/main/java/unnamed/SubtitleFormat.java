/*
 * Reads the column layout of a subtitle "Format:" line. The comma-separated keys after the prefix
 * are trimmed, lowercased through TextNormalizer, and matched against start, end, style and text.
 * The position of each match is kept, together with the total key count. The two parsers run the
 * same loop and differ only in which require helper checks the prefix.
 */
package unnamed;

import android.text.TextUtils;

public final class SubtitleFormat {
    public int startIndex;
    public int endIndex;
    public int styleIndex;
    public int textIndex;
    public int fieldCount;

    public SubtitleFormat(int startIndex, int endIndex, int styleIndex, int textIndex, int fieldCount) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.fieldCount = fieldCount;
    }

    /**
     * Precondition: the line starts with "Format:"; the 7 characters of that prefix are cut off.
     * For example, "Format: Layer, Start, End, Style, Text" gives start 1, end 2, style 3, text 4
     * and fieldCount 5. The result is null if start, end or text is absent, while style may stay
     * -1. When a key repeats, its last position wins.
     */
    public static SubtitleFormat parseFormat(String formatLine) {
        IntOffsetFactory.require(formatLine.startsWith("Format:"));
        String[] keys = TextUtils.split(formatLine.substring(7), ",");
        int start = -1;
        int end = -1;
        int style = -1;
        int text = -1;
        for (int i = 0; i < keys.length; i++) {
            switch (TextNormalizer.toLowerCase(keys[i].trim())) {
                case "start": start = i; break;
                case "end": end = i; break;
                case "style": style = i; break;
                case "text": text = i; break;
            }
        }
        if (start == -1 || end == -1 || text == -1) return null;
        return new SubtitleFormat(start, end, style, text, keys.length);
    }

    public static SubtitleFormat parseFormatStrict(String formatLine) {
        PackingUtil.require(formatLine.startsWith("Format:"));
        String[] keys = TextUtils.split(formatLine.substring(7), ",");
        int start = -1;
        int end = -1;
        int style = -1;
        int text = -1;
        for (int i = 0; i < keys.length; i++) {
            switch (TextNormalizer.toLowerCase(keys[i].trim())) {
                case "start": start = i; break;
                case "end": end = i; break;
                case "style": style = i; break;
                case "text": text = i; break;
            }
        }
        if (start == -1 || end == -1 || text == -1) return null;
        return new SubtitleFormat(start, end, style, text, keys.length);
    }

    /**
     * Reads startIndex as a bitmask of four 3-bit groups, at bits 0, 4, 8 and 12. The groups
     * compare text with end, text with style, fieldCount with end, and fieldCount with style. Each
     * group passes if it is zero, or if it has the bit for the outcome set: 1 for greater, 2 for
     * equal, 4 for less. For example, startIndex 18 (group 0 equal to 2) with text 4 and end 2
     * wants equality but finds greater, so the result is false.
     */
    public boolean matchesFlags() {
        int flag = this.startIndex;
        if ((flag & 7) != 0) {
            int desired = this.textIndex > this.endIndex ? 1 : (this.textIndex == this.endIndex ? 2 : 4);
            if ((flag & desired) == 0) return false;
        }
        if ((flag & 112) != 0) {
            int desired = this.textIndex > this.styleIndex ? 1 : (this.textIndex == this.styleIndex ? 2 : 4);
            if (((desired << 4) & flag) == 0) return false;
        }
        if ((flag & 1792) != 0) {
            int desired = this.fieldCount > this.endIndex ? 1 : (this.fieldCount == this.endIndex ? 2 : 4);
            if (((desired << 8) & flag) == 0) return false;
        }
        if ((flag & 28672) != 0) {
            int desired = this.fieldCount > this.styleIndex ? 1 : (this.fieldCount == this.styleIndex ? 2 : 4);
            if (((desired << 12) & flag) == 0) return false;
        }
        return true;
    }

    /**
     * Leaves every index and the count at 0.
     */
    public SubtitleFormat() {}
}
