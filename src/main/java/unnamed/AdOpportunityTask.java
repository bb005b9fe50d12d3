/*
 * Records one ad load opportunity and optionally reports it to a server. It maps the integer type
 * to an AdFormat. Then, holding the lock on the shared pending requests, it finds or creates an
 * AdOpportunityInfo in the session's list, stamps the request's placement, unit and floor onto it,
 * and clears or creates that unit's AdStats in the shared stash. Afterwards, only when skipInit is
 * set and an API URL is known, it posts the opportunity as JSON.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class AdOpportunityTask implements Runnable {
   public final int adType;
   public final String adUnitId;
   public final String placement;
   public final double floorPrice;
   /**
    * When positive, selects an existing opportunity by its requestId instead of by ad unit.
    */
   public final int adId;

   public AdOpportunityTask(int type, String adUnitId, String placement, double floorPrice, int adId) {
      super();
      this.adType = type;
      this.adId = adId;
      this.adUnitId = adUnitId;
      this.placement = placement;
      this.floorPrice = floorPrice;
   }

   @Override
   public final void run() {
      AdFormat adFormat;
      // Only 1, 2 and 3 map to real formats; any other value becomes Uninitialized.
      switch (this.adType) {
         case 1:
            adFormat = AdFormat.Banner;
            break;
         case 2:
            adFormat = AdFormat.Interstitial;
            break;
         case 3:
            adFormat = AdFormat.Rewarded;
            break;
         default:
            adFormat = AdFormat.Uninitialized;
      }

      AdOpportunityInfo adOpportunity = null;
      // Locking pendingRequests serializes this lookup-or-create, the id counter and the stash
      // update with other code that locks the same object.
      synchronized (SdkManager.instance.pendingRequests) {
         // Search newest first; a matching unused entry for the ad unit is reused
         for (int i = SdkManager.instance.sessionState.adOpportunities.size() - 1; i >= 0; --i) {
            AdOpportunityInfo it = (AdOpportunityInfo) SdkManager.instance.sessionState.adOpportunities.get(i);
            if (this.adId > 0) {
               if (it.requestId == this.adId) {
                  adOpportunity = it;
                  break;
               }
            } else {
               String unitId = it.adUnitId;
               if (unitId != null && unitId.equals(this.adUnitId)) {
                  // The search stops at the newest entry for this unit even when it has already
                  // loaded, so an older unused entry is never picked and a new record is created
                  // instead.
                  if (it.loadCount < 1) {
                     it.renew();
                     adOpportunity = it;
                  }
                  break;
               }
            }
         }

         if (adOpportunity == null) {
            // The counter is pre-incremented and written to preferences before the record is
            // built, so the new record gets the incremented id.
            SdkManager.instance.prefsEditor.putInt("nefta.adOpportunityId", ++SdkManager.instance.sessionState.adOpportunityId).apply();
            SessionState sessionState = SdkManager.instance.sessionState;
            adOpportunity = new AdOpportunityInfo(adFormat, sessionState.sessionId, sessionState.adOpportunityId);
            // A value of -1 marks that no floor has been calculated yet, and it is sent as is in
            // calculated_floor_price.
            adOpportunity.calculatedFloorPrice = -1.0D;
            // Trims the oldest entries so 127 remain before the add, capping the list at 128; for
            // example size 130 clears three entries, leaving 127, then 128 after the add.
            if (sessionState.adOpportunities.size() > 127) {
               ArrayList opportunities = SdkManager.instance.sessionState.adOpportunities;
               opportunities.subList(0, opportunities.size() - 127).clear();
            }

            SdkManager.instance.sessionState.adOpportunities.add(adOpportunity);
         }

         adOpportunity.placement = this.placement;
         adOpportunity.adUnitId = this.adUnitId;
         adOpportunity.requestedFloorPrice = this.floorPrice;
         HashMap stash = SdkManager.stash;
         AdStats stats = (AdStats) stash.get(this.adUnitId);
         // The stats are reset for the new load rather than replaced, so anyone already holding
         // this AdStats object sees the reset.
         if (stats != null) {
            stats.loaded = false;
            stats.revenue = 0.0D;
            stats.adInfo = null;
            stats.network = null;
            stats.error = null;
         } else {
            stash.put(this.adUnitId, new AdStats());
         }
      }

      // The network report runs outside the lock, using the opportunity chosen above.
      if (SdkManager.skipInit) {
         String apiUrl = SdkManager.instance.sessionState.apiUrl;
         if (apiUrl != null) {
            try {
               JSONObject params = new JSONObject();
               params.put("session_id", SdkManager.instance.sessionState.sessionId);
               SdkManager.instance.addRequestParams(adFormat, SdkManager.instance.sessionState.sessionId, params);
               params.put("mediation_provider", "applovin-max");
               params.put("ad_type", adFormat);
               params.put("ad_opportunity_id", adOpportunity.opportunityId);
               params.put("auction_id", adOpportunity.auctionId);
               params.put("calculated_floor_price", adOpportunity.calculatedFloorPrice);
               params.put("requested_floor_price", this.floorPrice);
               params.put("ad_unit_id", this.adUnitId);
               String recommendedAdUnitId = adOpportunity.recommendedAdUnitId;
               if (recommendedAdUnitId != null) {
                  params.put("recommended_ad_unit_id", recommendedAdUnitId);
               }

               JSONObject insightContext = adOpportunity.insightContext;
               if (insightContext != null) {
                  params.put("insight_context", insightContext);
               }

               byte[] body = params.toString().getBytes(StandardCharsets.UTF_8);
               // The JSON is sent as UTF-8 bytes, with null passed as the third argument.
               NetworkClient.post(apiUrl, body, null);
            } catch (Exception e) {
               e.getMessage();
               boolean optimizationEnabled = SdkManager.optimizationEnabled;
            }
         }
      }
   }
}
