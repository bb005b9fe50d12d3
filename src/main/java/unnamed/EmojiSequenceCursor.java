/*
 * Keeps a position in a tree of emoji nodes that starts at a fixed root, and decides whether the
 * current node shows in emoji style.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiSequenceCursor {
    public final EmojiNode buffer;
    public EmojiNode cursor;
    public int cursorOffset;
    public EmojiNode pendingSequence;
    public int previousCodePoint;
    public byte state = 1;

    public EmojiSequenceCursor(EmojiNode root) {
        this.buffer = root;
        this.cursor = root;
    }

    /**
     * Returns to the root at offset 0 in state 1; pendingSequence and previousCodePoint keep their
     * values.
     */
    public final void reset() {
        this.state = (byte) 1;
        this.cursor = this.buffer;
        this.cursorOffset = 0;
    }

    public final boolean isEmojiPresentation() {
        MetadataTable metadata = this.cursor.rasterizer.getMetadataItem();
        // Field 6 of the current node's metadata; a zero offset counts as absent, so the byte is
        // read only when the field exists.
        int offset = metadata.fieldOffset(6);
        if (offset != 0 && ((ByteBuffer) metadata.bytes).get(offset + metadata.tablePosition) != 0) {
            return true;
        }
        // 0xFE0F is the emoji presentation variation selector.
        return this.previousCodePoint == 65039;
    }
}
