// Stand-in for the media player library's network-event payload.
package unnamed;

public class NetworkEventPayload
{
}
