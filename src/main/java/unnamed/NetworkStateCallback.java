/*
 * Bound to one native handle. When the system reports a network gained or lost, it reads the
 * manager's current connection type and sends it to native code with the availability flag.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.zf3.network.AndroidNetworkManager;

/**
 * Forwards network availability changes to native code with the current connection type.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final AndroidNetworkManager manager;
    /**
     * Passed back on every dispatch and fixed at construction.
     */
    public final long nativeHandle;

    public NetworkStateCallback(AndroidNetworkManager manager, long nativeHandle) {
        this.manager = manager;
        this.nativeHandle = nativeHandle;
    }

    @Override
    public final void onAvailable(Network network) {
        AndroidNetworkManager.dispatchNetworkStateChanged(manager, nativeHandle, true, manager.networkType());
    }

    @Override
    public final void onLost(Network network) {
        // The type is read when each event arrives, not cached.
        AndroidNetworkManager.dispatchNetworkStateChanged(manager, nativeHandle, false, manager.networkType());
    }
}
