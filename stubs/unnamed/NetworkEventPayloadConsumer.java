// Stand-in for the media player library's consumer of network-event payloads.
package unnamed;

public interface NetworkEventPayloadConsumer
{
    void accept(NetworkEventPayload payload);
}
