package unnamed;

import android.util.Log;

import com.adjust.sdk.OnAdidReadListener;

/**
 * Keeps the Adjust device id in the bridge as the analytics user id.
 */
public final class AdidCallback implements OnAdidReadListener {
   public final AdjustAnalyticsBridge bridge;

   public AdidCallback(AdjustAnalyticsBridge bridge) {
      this.bridge = bridge;
   }

   @Override
   public final void onAdidRead(String adid) {
      Log.d("Adjust [J]", "Adid: " + adid);
      this.bridge.userId = adid;
   }
}
