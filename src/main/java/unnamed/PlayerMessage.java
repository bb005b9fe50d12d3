/*
 * Message sent once to a PlayerCore: sendMessage posts it to the core's internal handler as
 * message 14 with this object attached, unless the core is released or its thread has died, in
 * which case it logs a warning and wakes threads waiting on this message.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public short deliveryCount;
    public final PlayerCore imlCore;
    public final Looper looper;
    public Object payload;
    public boolean sendScheduled;
    public final MessageHandler target;

    public PlayerMessage(PlayerCore playerCore, MessageHandler messageHandler, Timeline timeline, int i, Looper looper) {
        this.imlCore = playerCore;
        this.target = messageHandler;
        this.looper = looper;
    }

    public final synchronized void notifyWaiters(boolean delivered) {
        notifyAll();
    }

    public final void sendMessage() {
        boolean posted;
        MatrixUtils.checkState(!this.sendScheduled);
        this.sendScheduled = true;
        PlayerCore playerCore = this.imlCore;
        // Holding the core's lock makes the release check and the post one step against other code
        // that locks the core.
        synchronized (playerCore) {
            if (playerCore.released || !playerCore.imlThread.getThread().isAlive()) {
                posted = false;
            } else {
                playerCore.internalHandler.obtainMessage(14, this).sendToTarget();
                posted = true;
            }
            if (!posted) {
                BitUtil.warn("ExoPlayerImplInternal", "Ignoring messages sent after release.");
                notifyWaiters(false);
            }
        }
    }
}
