/*
 * Receives the attribution Adjust reads, logs it under the tag "Adjust [J]", and forwards it to
 * the analytics consumer as a map built by AdjustAnalyticsBridge.attributionToMap.
 */
package unnamed;

import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionReadListener;
import com.zf3.analytics.AdjustAnalyticsConsumer;

/**
 * Hands the attribution read at init to the consumer; a null attribution is only logged.
 */
public final class AdjustAttributionCallback implements OnAttributionReadListener {
   public final AdjustAnalyticsConsumer consumer;

   public AdjustAttributionCallback(AdjustAnalyticsConsumer consumer) {
      this.consumer = consumer;
   }

   @Override
   public final void onAttributionRead(AdjustAttribution attribution) {
      // A null attribution stops here, so the consumer gets no call for it at all.
      if (attribution == null) {
         Log.e("Adjust [J]", "onAttributionRead: null");
      } else {
         Log.d("Adjust [J]", "onAttributionRead: " + attribution.toString());
         this.consumer.attribution(AdjustAnalyticsBridge.attributionToMap(attribution));
      }
   }
}
