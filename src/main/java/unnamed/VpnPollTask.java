package unnamed;

import com.zf3.network.AndroidNetworkManager;

/**
 * Polls the VPN state on the manager's handler and reports each change to native code. Tag 0 is
 * the VPN poll.
 */
public final class VpnPollTask implements Runnable {
    public final AndroidNetworkManager manager;
    public final long nativeHandle;
    public final byte tag;

    public VpnPollTask(AndroidNetworkManager manager, long nativeHandle, byte tag) {
        this.manager = manager;
        this.nativeHandle = nativeHandle;
        this.tag = tag;
    }

    @Override
    public final void run() {
        boolean connected = manager.vpnConnected();
        if (connected != manager.vpnActive) {
            manager.vpnActive = connected;
            int type = manager.networkType();
            AndroidNetworkManager.dispatchNetworkStateChanged(manager, nativeHandle, type != -1, type);
        }
        // cleanup() nulls the handler, which ends the polling.
        if (manager.vpnHandler != null) {
            manager.vpnHandler.postDelayed(this, 1000);
        }
    }
}
