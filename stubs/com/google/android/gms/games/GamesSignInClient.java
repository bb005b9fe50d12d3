// Stand-in for Play Games Services v2's GamesSignInClient: the local player signs in; server auth codes are made here.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class GamesSignInClient
{
    static volatile boolean signedIn;

    GamesSignInClient()
    {
    }

    public Task<AuthenticationResult> signIn()
    {
        signedIn = true;
        return Tasks.forResult(new AuthenticationResult(true));
    }

    public Task<AuthenticationResult> isAuthenticated()
    {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken)
    {
        if (!signedIn)
        {
            return Tasks.forException(new IllegalStateException("Not signed in."));
        }
        return Tasks.forResult(UUID.randomUUID().toString());
    }
}
