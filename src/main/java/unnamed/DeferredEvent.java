/*
 * Replays one stored Adjust callback: run casts the payload to the type its kind implies and calls
 * the matching consumer method, converting an attribution to a map and a deep link Uri to its
 * string.
 */
package unnamed;

import android.net.Uri;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;

/**
 * An Adjust callback that arrived before the bridge had a consumer. setConsumer runs it under the
 * bridge's lock; kind picks the consumer callback: 4 attribution changed, 5 deep link, 6/8 event
 * tracked/failed, 7/9 session tracked/failed.
 */
public final class DeferredEvent implements Runnable {
   public final byte kind;
   public final AdjustAnalyticsBridge bridge;
   public final Object payload;

   public DeferredEvent(AdjustAnalyticsBridge bridge, Object payload, byte kind) {
      this.kind = kind;
      this.bridge = bridge;
      this.payload = payload;
   }

   @Override
   public final void run() {
      // The payload type must match the kind, or the cast throws ClassCastException; for example,
      // kind 6 expects AdjustEventSuccess and passes on only its eventToken.
      switch (this.kind) {
         case 4:
            this.bridge.consumer.attributionChanged(AdjustAnalyticsBridge.attributionToMap((AdjustAttribution)this.payload));
            return;
         case 5:
            this.bridge.consumer.deeplinkResponse(((Uri)this.payload).toString());
            return;
         case 6:
            this.bridge.consumer.eventTrackingSucceeded(((AdjustEventSuccess)this.payload).eventToken);
            return;
         case 7:
            this.bridge.consumer.sessionTrackingSucceeded(((AdjustSessionSuccess)this.payload).message);
            return;
         case 8:
            this.bridge.consumer.eventTrackingFailed(((AdjustEventFailure)this.payload).eventToken);
            return;
         // Any kind not listed, 9 or otherwise, lands here and is treated as a session failure, so
         // only its message reaches the consumer.
         default:
            this.bridge.consumer.sessionTrackingFailed(((AdjustSessionFailure)this.payload).message);
      }
   }
}
