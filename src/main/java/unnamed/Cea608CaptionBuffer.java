/*
 * Collects one caption region. It keeps the finished rows, the row being typed (at most 32
 * characters) and an ordered list of style changes keyed by character index, then turns them into
 * a positioned CaptionCue. appendChar and backspace edit the current row, and backspace keeps the
 * style indices in step with it. buildSpannedText turns the style list into underline, italic and
 * colour spans. toCue joins the finished rows with newlines, appends the styled current row, and
 * sets anchor and horizontal position on a 32-column grid and the line from row.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

/**
 * Builds a caption cue from the completed lines and the line being written.
 */
public final class Cea608CaptionBuffer {
    public byte captionChannel;
    public byte captionMode;
    public int row;
    public int tabOffset;
    /**
     * Each nd0 holds a style code (a), an underline flag (b) and the character index where it
     * starts (c), in index order.
     */
    public final ArrayList styleSpans;
    public final ArrayList completedLines;
    public final StringBuilder currentLine;
    public int indent;

    public Cea608CaptionBuffer(int captionMode, int captionChannel) {
        styleSpans = new ArrayList();
        completedLines = new ArrayList<>();
        currentLine = new StringBuilder();
        this.captionMode = ((byte) captionMode);
        styleSpans.clear();
        completedLines.clear();
        currentLine.setLength(0);
        row = 15;
        indent = 0;
        tabOffset = 0;
        this.captionChannel = ((byte) captionChannel);
    }

    public final void appendChar(char c) {
        StringBuilder sb = currentLine;
        // Characters past column 32 are dropped without notice.
        if (sb.length() < 32) sb.append(c);
    }

    public final void backspace() {
        StringBuilder sb = currentLine;
        final int length = sb.length();
        if (length > 0) {
            sb.delete(length - 1, length);
            final ArrayList arrayList = this.styleSpans;
            // Walks back from the last span and moves each span that started at the old end back
            // by one, stopping at the first span that starts earlier. Example: length 5 with spans
            // at 3, 5, 5 gives 3, 4, 4.
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                nd0 styleSpan = (nd0) arrayList.get(i);
                final int start = styleSpan.c;
                if (start == length) {
                    styleSpan.c = start - 1;
                } else {
                    return;
                }
            }
        }
    }

    public CaptionCue toCue(int align) {
        Layout.Alignment textAlignment = Layout.Alignment.ALIGN_NORMAL;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int i = 0;
        while (true) {
            final ArrayList arrayList = this.completedLines;
            if (i >= arrayList.size()) break;
            sb.append((CharSequence) arrayList.get(i));
            sb.append('\n');
            ++i;
        }
        sb.append(buildSpannedText());
        // With no text at all, null is returned, so callers must allow for no cue.
        if (sb.length() == 0) return null;
        int startPadding = tabOffset + this.indent;
        // sb.length() counts the finished rows and their newlines too. Example: tabOffset 2,
        // indent 4 and 10 characters give startPadding 6, endPadding 16 and a difference of -10.
        int endPadding = 32 - startPadding - sb.length();
        final int paddingDifference = startPadding - endPadding;
        final int anchor;
        // Integer.MIN_VALUE means no anchor was asked for. In mode 2 the text is centred (1) when
        // its margins differ by fewer than 3 columns or it overflows (endPadding < 0). Otherwise
        // it anchors right (2) when the left margin is larger, else left (0). Every other mode
        // anchors left.
        if (align == Integer.MIN_VALUE) {
            if (captionMode != 2 || (Math.abs(paddingDifference) >= 3 && endPadding >= 0)) {
                if (captionMode == 2 && paddingDifference > 0) anchor = 2;
                else anchor = 0;
            } else {
                anchor = 1;
            }
        } else {
            anchor = align;
        }
        final float horizontalPosition;
        if (anchor == 1) {
            horizontalPosition = 0.5f;
        } else if (anchor == 2) {
            // Columns 0 to 32 map onto 0.1 to 0.9 of the width. For example, a left anchor with
            // startPadding 6 gives 6/32 × 0.8 + 0.1 = 0.25.
            horizontalPosition = ((float) (32 - endPadding)) / 32.0F * 0.8F + 0.1F;
        } else {
            horizontalPosition = ((float) startPadding) / 32.0F * 0.8F + 0.1F;
        }
        int row = this.row;
        // Rows above 7 become negative lines (row 15 gives -2). Rows up to 7 stay as they are,
        // except in mode 1, where captionChannel - 1 is subtracted.
        if (row <= 7) {
            if (captionMode == 1) row -= captionChannel - 1;
        } else row -= 17;
        return new CaptionCue(sb, textAlignment, null, null, row, 1, Integer.MIN_VALUE, horizontalPosition, anchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f,
                -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
    }

    public final boolean isEmpty() {
        // A pending style span alone keeps the buffer non-empty even when there is no text.
        return this.styleSpans.isEmpty() && this.completedLines.isEmpty() && this.currentLine.length() == 0;
    }

    public final SpannableString buildSpannedText() {
        StringBuilder line = currentLine;
        final SpannableStringBuilder sb = new SpannableStringBuilder(line);
        final int length = sb.length();
        int underlineStartIndex = -1;
        int italicStartIndex = -1;
        int foregroundColorCode = -1;
        int currentColor = -1;
        int styleIndex = 0;
        int colorStartIndex = 0;
        boolean nextItalic = false;
        // Each span's style runs from its index to the next span's index, or to the line end. A
        // span with an empty range still updates the italic and colour state, but it opens or
        // closes no span and its underline flag is not read.
        while (true) {
            final ArrayList spans = this.styleSpans;
            if (styleIndex >= spans.size()) break;
            final nd0 styleSpan = (nd0) spans.get(styleIndex);
            final boolean underline = styleSpan.b;
            final int index = styleSpan.c;
            final int styleCode = styleSpan.a;
            // style 8 keeps the current italics and color
            if (styleCode != 8) {
                // Code 7 turns italics on and keeps the colour. Any other code except 8 turns
                // italics off and takes its colour from CaptionStyles.C.
                nextItalic = styleCode == 7;
                if (styleCode != 7) {
                    foregroundColorCode = CaptionStyles.C[styleCode];
                }
            }

            final int nextIndex = styleIndex + 1;
            final int nextChange;
            if (nextIndex < spans.size()) {
                nextChange = ((nd0) spans.get(nextIndex)).c;
            } else nextChange = length;
            styleIndex = nextIndex;
            if (index == nextChange) continue;
            if (underlineStartIndex != -1 && !underline) {
                SpannableUtil.v(sb, underlineStartIndex, index, 33);
                underlineStartIndex = -1;
            } else if (underlineStartIndex == -1 && underline) {
                underlineStartIndex = index;
            }

            if (italicStartIndex != -1 && !nextItalic) {
                SpannableUtil.r(2, sb, italicStartIndex, index, 33);
                italicStartIndex = -1;
            } else if (italicStartIndex == -1 && nextItalic) {
                italicStartIndex = index;
            }

            // A colour span closes only when the colour actually changes, so neighbouring spans
            // with the same colour merge into one. The flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            if (foregroundColorCode != currentColor) {
                if (currentColor != -1) {
                    sb.setSpan(new ForegroundColorSpan(currentColor), colorStartIndex, index, 33);
                }
                currentColor = foregroundColorCode;
                colorStartIndex = index;
            }
        }
        // Spans still open run to the line end. Those that would start at the end would be empty
        // and are skipped.
        if (underlineStartIndex != -1 && underlineStartIndex != length) {
            SpannableUtil.v(sb, underlineStartIndex, length, 33);
        }
        if (italicStartIndex != -1 && italicStartIndex != length) {
            SpannableUtil.r(2, sb, italicStartIndex, length, 33);
        }
        if (colorStartIndex != length && currentColor != -1) {
            sb.setSpan(new ForegroundColorSpan(currentColor), colorStartIndex, length, 33);
        }
        return new SpannableString(sb);
    }
}
