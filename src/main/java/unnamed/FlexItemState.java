/*
 * Mutable state for one layout box in a flex-style layout. Only box, wrapping and reversed are
 * fixed at construction, and every other field starts at its Java default.
 */
package unnamed;

import java.util.ArrayList;

public final class FlexItemState {
    public LayoutBox startBox;
    public final LayoutBox box;
    public final boolean wrapping;
    public final boolean reversed;
    public float weight;
    public boolean hasBasis;
    public boolean hasGrow;
    public boolean hasShrink;
    public boolean isSet;

    public int mainAxisPos;

    public LayoutBox leftBox;
    public LayoutBox rightBox;
    public LayoutBox topBox;
    public LayoutBox bottomBox;
    public int lineIndex;
    public LayoutBox endBox;
    public ArrayList lines;

    public FlexItemState(LayoutBox box, int wrapDirection, boolean wrapping) {
        weight = 0f;
        this.box = box;
        // Any nonzero wrapDirection counts as reversed.
        reversed = wrapDirection != 0;
        this.wrapping = wrapping;
    }
}
