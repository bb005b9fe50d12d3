package unnamed;

/**
 * Holds an immutable list of selection groups. Equality and hashing depend on that list alone.
 */
public final class TrackSelections implements Savable {
    public static final TrackSelections EMPTY;
    public final ImmutableList groups;

    static {
        ListCursor listCursor = ImmutableList.c;
        EMPTY = new TrackSelections(Track.EMPTY);
        int i = AndroidVersion.sdkLevel;
        Integer.toString(0, 36);
    }

    /**
     * The groups are stored through ImmutableList.z. EMPTY is built from Track.EMPTY.
     */
    public TrackSelections(ImmutableList immutableList) {
        this.groups = ImmutableList.z(immutableList);
    }

    /** Returns whether a group with at least one selected track has the given type. */
    public final boolean hasTrackType(int i) {
        // A group with no true entry in selected never matches, whatever its type. The first match
        // returns.
        for (int i2 = 0; i2 < this.groups.size(); i2++) {
            SelectionGroup selectionGroup = (SelectionGroup) this.groups.get(i2);
            boolean[] selected = selectionGroup.selected;
            int length = selected.length;
            for (int i3 = 0; i3 < length; i3++) {
                if (selected[i3] && selectionGroup.trackGroup.type == i) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class and equal group lists.
        return obj != null && TrackSelections.class == obj.getClass() && this.groups.equals(((TrackSelections) obj).groups);
    }

    @Override
    public final int hashCode() {
        // Uses the same field as equals, so equal instances hash alike.
        return this.groups.hashCode();
    }
}
