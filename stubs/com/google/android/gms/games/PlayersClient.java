// Stand-in for Play Games Services v2's PlayersClient: answers with the local player once signed in.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class PlayersClient
{
    private static final String LOCAL_PLAYER_ID = UUID.randomUUID().toString();

    PlayersClient()
    {
    }

    public Task<Player> getCurrentPlayer()
    {
        if (!GamesSignInClient.signedIn)
        {
            return Tasks.forException(new IllegalStateException("Not signed in."));
        }
        return Tasks.forResult(new Player(LOCAL_PLAYER_ID));
    }
}
