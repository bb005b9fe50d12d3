// Stand-in for Credential Manager's Credential: a type and its data.
package unnamed;

public class CredentialData
{
    public final Object type;
    public final Object data;

    public CredentialData(Object type, Object data)
    {
        this.type = type;
        this.data = data;
    }
}
