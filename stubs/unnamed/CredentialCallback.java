// Stand-in for androidx.credentials' CredentialManagerCallback: the result or the error of a credential request.
package unnamed;

public interface CredentialCallback
{
    void onSignInResult(Object result);

    void onFailure(Object error);
}
