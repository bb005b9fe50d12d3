// Stand-in for Credential Manager's GetCredentialRequest.
package unnamed;

import java.util.List;

public final class SignInRequest
{
    public final List options;

    public SignInRequest(List options)
    {
        this.options = options;
    }
}
