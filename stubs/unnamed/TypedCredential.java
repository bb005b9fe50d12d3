// Stand-in for Credential Manager's CustomCredential.
package unnamed;

import android.os.Bundle;

public final class TypedCredential extends CredentialData
{
    public TypedCredential(String type, Bundle data)
    {
        super(type, data);
    }
}
