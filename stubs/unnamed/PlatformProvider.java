// Stand-in for Credential Manager's provider: answers with a Google ID token for the device's Google account.
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;

import java.util.UUID;
import java.util.concurrent.Executor;

public final class PlatformProvider implements SignInProvider
{
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";

    private final Activity m_activity;

    public PlatformProvider(Activity activity)
    {
        m_activity = activity;
    }

    public boolean isAvailableOnDevice()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    @Override
    public void onGetCredential(Activity activity, SignInRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback)
    {
        Account[] accounts = AccountManager.get(m_activity).getAccountsByType("com.google");
        if (accounts.length == 0)
        {
            executor.execute(() -> callback.onFailure(new CredentialError("No credentials available.", (byte) 4)));
            return;
        }
        Bundle data = new Bundle();
        // The token is a random UUID, not the Google-signed JWT that a real Google ID token
        // credential carries, so no server can verify it.
        data.putString(IdTokenCredentialParser.KEY_ID_TOKEN, UUID.randomUUID().toString());
        CredentialResult result = new CredentialResult(new TypedCredential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data));
        executor.execute(() -> callback.onSignInResult(result));
    }
}
