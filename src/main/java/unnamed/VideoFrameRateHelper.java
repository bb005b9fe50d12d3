/*
 * Sets a Surface's frame rate preference and logs, rather than propagates, any
 * IllegalStateException.
 */
package unnamed;

import android.view.Surface;

public abstract class VideoFrameRateHelper {
   public static void setFrameRate(Surface surface, float frameRate) {
      int compatibility;
      // A rate of 0 pairs with compatibility 0 (default), and any other rate pairs with 1 (fixed
      // source).
      if (frameRate == 0.0F) {
         compatibility = 0;
      } else {
         compatibility = 1;
      }

      try {
         surface.setFrameRate(frameRate, compatibility);
      } catch (IllegalStateException e) {
         Logger3.log("VideoFrameReleaseHelper", "Failed to call Surface.setFrameRate", e);
      }
   }
}
