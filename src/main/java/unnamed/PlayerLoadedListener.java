/*
 * When a player load succeeds, stores that player's id in the access point while holding the
 * access point's lock.
 */
package unnamed;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zf3.googleplayservices.PlayGamesAccessPoint;

/**
 * Keeps the signed-in player's id in the access point.
 */
public final class PlayerLoadedListener implements OnSuccessListener<Player> {
    public final PlayGamesAccessPoint accessPoint;

    public PlayerLoadedListener(PlayGamesAccessPoint accessPoint) {
        this.accessPoint = accessPoint;
    }

    @Override
    public void onSuccess(Player player) {
        // Other code that reads playerId under the same lock sees this write.
        synchronized (accessPoint.lock) {
            accessPoint.playerId = player.getPlayerId();
        }
    }
}
