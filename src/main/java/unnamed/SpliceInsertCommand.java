/*
 * An immutable value holding a splice insert command's program PTS, playback position and
 * component list.
 */
package unnamed;

import j$.util.DesugarCollections;

import java.util.List;

/**
 * Represents a splice insert command.
 */
public final class SpliceInsertCommand extends kc5 {

    public final long programSplicePts;
    public final long programSplicePlaybackPositionUs;
    public final List components;

    public SpliceInsertCommand(List components, long programSplicePts, long programSplicePlaybackPositionUs) {
        this.programSplicePts = programSplicePts;
        this.programSplicePlaybackPositionUs = programSplicePlaybackPositionUs;
        // Callers get a read-only list, so components cannot be changed through this object.
        this.components = DesugarCollections.unmodifiableList(components);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SCTE-35 SpliceInsertCommand { programSplicePts=")
                .append(programSplicePts).append(", programSplicePlaybackPositionUs= ");
        // The components are left out of the text.
        return StringBuilderUtil.appendAndBuild(programSplicePlaybackPositionUs, " }", sb);
    }
}
