// Stand-in for Play Games Services v2's Player.
package com.google.android.gms.games;

public final class Player
{
    private final String m_playerId;

    Player(String playerId)
    {
        m_playerId = playerId;
    }

    public String getPlayerId()
    {
        return m_playerId;
    }
}
