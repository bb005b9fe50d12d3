// Stand-in for a protobuf runtime internal: the message info factory.
package unnamed;

public interface InfoFactory
{
}
