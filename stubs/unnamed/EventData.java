// Stand-in for an SDK session event.
package unnamed;

public class EventData {
}
