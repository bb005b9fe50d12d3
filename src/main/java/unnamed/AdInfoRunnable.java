/*
 * Holds a LevelPlayAdInfo and an hb owner so a call can run later as a Runnable. The mode byte
 * picks which static hb method receives the owner and the ad info.
 */
package unnamed;

import com.unity3d.mediation.LevelPlayAdInfo;

public final class AdInfoRunnable implements Runnable {
   public final byte mode;
   public final com.ironsource.hb target;
   public final LevelPlayAdInfo adInfo;

   public AdInfoRunnable(com.ironsource.hb target, LevelPlayAdInfo adInfo, byte mode) {
      this.mode = mode;
      this.target = target;
      this.adInfo = adInfo;
   }

   @Override
   public final void run() {
      byte mode = this.mode;
      LevelPlayAdInfo info = this.adInfo;
      com.ironsource.hb owner = this.target;
      // Mode 0 goes to h. Every other value, not only 1, goes to g.
      switch (mode) {
         case 0:
            com.ironsource.hb.h(owner, info);
            break;
         default:
            com.ironsource.hb.g(owner, info);
            break;
      }
   }
}
