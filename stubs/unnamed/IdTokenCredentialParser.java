// Stand-in for Google ID's GoogleIdTokenCredential, read from a credential's data.
package unnamed;

import android.os.Bundle;

public final class IdTokenCredentialParser
{
    static final String KEY_ID_TOKEN = "id_token";

    public final String idToken;

    private IdTokenCredentialParser(String idToken)
    {
        this.idToken = idToken;
    }

    public static IdTokenCredentialParser fromBundle(Bundle data)
    {
        String idToken = data.getString(KEY_ID_TOKEN);
        // Unlike GoogleIdTokenCredential.createFrom, which throws GoogleIdTokenParsingException,
        // this throws IllegalArgumentException.
        if (idToken == null)
        {
            throw new IllegalArgumentException("No ID token in the credential data.");
        }
        return new IdTokenCredentialParser(idToken);
    }
}
