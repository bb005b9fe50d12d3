// Stand-in for Credential Manager's Google ID credential option.
package unnamed;

import android.os.Bundle;

public final class SignInOption
{
    public final Bundle requestData;
    public final Bundle candidateQueryData;
    public final CredentialFlags flags;

    public SignInOption(Bundle requestData, Bundle candidateQueryData, CredentialFlags flags)
    {
        this.requestData = requestData;
        this.candidateQueryData = candidateQueryData;
        this.flags = flags;
    }
}
