/*
 * Immutable ID3 table-of-contents frame, created under the frame id CTOC, that holds an element
 * id, ordered and top-level flags, child element ids and nested frames.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterTocFrame extends Id3Frame {
    public final String[] childElementIds;
    public final String elementId;
    public final boolean isOrdered;
    public final boolean isTopLevel;
    public final Id3Frame[] subFrames;

    public ChapterTocFrame(String elementId, boolean isOrdered, boolean isTopLevel, String[] childElementIds, Id3Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isOrdered = isOrdered;
        this.isTopLevel = isTopLevel;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Needs the exact same class and compares both arrays element by element; elementId must
        // not be null here or in hashCode.
        if (obj != null && ChapterTocFrame.class == obj.getClass()) {
            ChapterTocFrame other = (ChapterTocFrame) obj;
            if (this.isOrdered == other.isOrdered && this.isTopLevel == other.isTopLevel && this.elementId.equals(other.elementId) && Arrays.equals(this.childElementIds, other.childElementIds) && Arrays.equals(this.subFrames, other.subFrames)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only the flags and elementId feed the hash, which stays consistent with equals: ordered
        // and not top level gives (527 + 1) * 31 = 16368, times 31 = 507408, plus elementId's
        // hash.
        int flagsHash = ((527 + (this.isOrdered ? 1 : 0)) * 31 + (this.isTopLevel ? 1 : 0)) * 31;
        return this.elementId.hashCode() + flagsHash;
    }
}
