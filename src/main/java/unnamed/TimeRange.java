/*
 * Holds an immutable list of events with a start, a duration and a derived end time.
 */
package unnamed;

import java.util.List;

public final class TimeRange {
    public final ImmutableList entries;
    public final long startTime;
    public final long duration;
    public final long endTime;

    public TimeRange(List events, long start, long end) {
        super();
        this.entries = ImmutableList.z(events);
        this.startTime = start;
        this.duration = end;
        // Adds the start to the duration. For example, 1000 and 500 give 1500. If either value
        // equals the marker, the end is set to the marker.
        this.endTime = start != -9223372036854775807L && end != -9223372036854775807L ? start + end : -9223372036854775807L;
    }
}
