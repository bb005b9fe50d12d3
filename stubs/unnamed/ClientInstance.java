// Stand-in for the Ktor HTTP client: the client with its pipelines and attributes.
package unnamed;

public class ClientInstance {
    public final ClientPipeline requestPipeline = new ClientPipeline();
    public final ClientPipeline responsePipeline = new ClientPipeline();
    public final AttributeMap attributes = new AttributeMap();
}
