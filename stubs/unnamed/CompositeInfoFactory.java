// Stand-in for a protobuf runtime internal: the composite message info factory.
package unnamed;

public class CompositeInfoFactory implements InfoFactory
{
    public InfoFactory[] factories;
}
