// Stand-in for a protobuf runtime internal: the basic message info factory.
package unnamed;

public class BasicInfoFactory implements InfoFactory
{
    public static final BasicInfoFactory instance = new BasicInfoFactory((byte) 0);

    public BasicInfoFactory(byte kind)
    {
    }
}
