// Stand-in for Credential Manager's GetCredentialResponse.
package unnamed;

public final class CredentialResult
{
    public final CredentialData credential;

    public CredentialResult(CredentialData credential)
    {
        this.credential = credential;
    }
}
