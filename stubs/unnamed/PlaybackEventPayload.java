// Stand-in for the media player library's playback-event payload.
package unnamed;

public class PlaybackEventPayload
{
}
