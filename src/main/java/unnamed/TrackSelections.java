/*
 * Holds a list of selection groups and reports whether any selected track lies in a group of a
 * given type. Equality and hashing depend only on that list.
 */
package unnamed;

public final class TrackSelections implements Savable {
    /**
     * Shared instance built from the empty track list.
     */
    public static final TrackSelections EMPTY;
    public final ImmutableList groups;

    static {
        ListCursor listCursor = ImmutableList.c;
        EMPTY = new TrackSelections(Track.EMPTY);
        int i = AndroidVersion.sdkLevel;
        Integer.toString(0, 36);
    }

    public TrackSelections(ImmutableList immutableList) {
        this.groups = ImmutableList.z(immutableList);
    }

    /** Returns whether a group with at least one selected track has the given type. */
    public final boolean hasTrackType(int type) {
        // Returns at the first selected flag whose group has the type, and returns false with no
        // groups or no set flags. For example, groups (type 1, flags false,true) and (type 2,
        // flags true) give true for 1 and 2 and false for 3.
        for (int groupIndex = 0; groupIndex < this.groups.size(); groupIndex++) {
            SelectionGroup selectionGroup = (SelectionGroup) this.groups.get(groupIndex);
            boolean[] selected = selectionGroup.selected;
            int length = selected.length;
            for (int trackIndex = 0; trackIndex < length; trackIndex++) {
                if (selected[trackIndex] && selectionGroup.trackGroup.type == type) {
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
        // Requires an exact class match and then compares the group lists. hashCode uses the same
        // list, so equal objects hash alike.
        return obj != null && TrackSelections.class == obj.getClass() && this.groups.equals(((TrackSelections) obj).groups);
    }

    @Override
    public final int hashCode() {
        return this.groups.hashCode();
    }
}
