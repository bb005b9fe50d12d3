/*
 * Query interface for event times by index and for cue lists by time.
 */
package unnamed;

import java.util.List;

public interface CueTimeline {
	int getEventTimeCount();

	long getEventTime(int index);

	int getNextEventTimeIndex(long timeUs);

	List getCues(long timeUs);
}
