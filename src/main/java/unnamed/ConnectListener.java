package unnamed;

import com.ixvotix.plugins.tapjoy.Tapjoy;
import com.tapjoy.TJConnectListener;

/**
 * Hands the result of Tapjoy's connect to native code on the game thread.
 */
public final class ConnectListener implements TJConnectListener {
    public final Tapjoy tapjoy;

    public ConnectListener(Tapjoy tapjoy) {
        this.tapjoy = tapjoy;
    }

    @Override
    public void onConnectSuccess() {
        tapjoy.postToGameThread(tapjoy::nativeOnConnected);
    }

    @Override
    public void onConnectFailure(int code, String message) {
        tapjoy.postToGameThread(() -> tapjoy.nativeOnConnectFailed(code, message));
    }
}
