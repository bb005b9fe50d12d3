// Stand-in for Credential Manager's credential provider.
package unnamed;

import android.app.Activity;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public interface SignInProvider
{
    void onGetCredential(Activity activity, SignInRequest request, CancellationSignal cancellationSignal, Executor executor, CredentialCallback callback);
}
