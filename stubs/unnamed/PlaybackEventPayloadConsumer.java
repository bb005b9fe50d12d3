// Stand-in for the media player library's consumer of playback-event payloads.
package unnamed;

public interface PlaybackEventPayloadConsumer
{
    void accept(PlaybackEventPayload payload);
}
