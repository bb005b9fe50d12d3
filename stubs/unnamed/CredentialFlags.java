// Stand-in for the default flags of a Credential Manager option.
package unnamed;

public final class CredentialFlags
{
    public static final CredentialFlags DEFAULT = new CredentialFlags();

    private CredentialFlags()
    {
    }
}
