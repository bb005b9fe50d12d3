/*
 * Declares lookup, next and previous time, insertion, removal and clearing for entries keyed by
 * long times.
 */
package unnamed;

public interface TimelineIndex {
    EntryList getEntry(long timeUs);

    long getNextTime(long timeUs);

    long getPreviousTime(long timeUs);

    void clear();

    void removeAt(long timeUs);

    boolean insertAt(TimeRange timeRange, long timeUs);
}
