/*
 * Applies one ad load outcome to the session's tracked opportunities and per-unit stats, then
 * reports it. The constructor captures every outcome value. run first takes the pendingRequests
 * lock and finds the newest opportunity whose request id matches. It updates that opportunity and
 * the AdStats kept in InsightsManager.stash for its ad unit. Afterwards, outside the lock, it
 * merges the outcome with session and opportunity fields into JSON and posts it to the session
 * report URL. The post happens only when a match was found, skipInit is set and a URL exists.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class AdStatusReporter implements Runnable {
    public final String adKey;
    public final String network;
    public final double revenue;
    public final String precision;
    public final int impressionState;
    public final String providerStatus;
    public final String networkStatus;
    public final String customConfigId;
    public final JSONObject extras;

    /**
     * Takes the outcome as given; extras may be null, and when present that same JSONObject is
     * filled in and sent.
     */
    public AdStatusReporter(String key, String aN, double r, String pr, int iS, String pS, String nS, String ccid, JSONObject aE) {
        adKey = key;
        network = aN;
        revenue = r;
        precision = pr;
        impressionState = iS;
        providerStatus = pS;
        networkStatus = nS;
        customConfigId = ccid;
        extras = aE;
    }
    
    public final void run() {
        String key = adKey;
        String aN = network;
        double r = revenue;
        String pr = precision;
        int iS = impressionState;
        String pS = providerStatus;
        String nS = networkStatus;
        String ccid = customConfigId;
        JSONObject aE = extras;
        AdOpportunityInfo aOI = null;

        // The lock on pendingRequests also covers the opportunity list and the AdStats in stash,
        // which this method changes only inside it.
        synchronized (InsightsManager.instance.pendingRequests) {
            // Search backward for the matching opportunity.
            for (int i = InsightsManager.instance.sessionState.opportunities.size() - 1; i >= 0; i--) {
                AdOpportunityInfo aO = (AdOpportunityInfo) InsightsManager.instance.sessionState.opportunities.get(i);
                if (aO.requestId != null && aO.requestId.equals(key)) {
                    aOI = aO;
                    aOI.networkName = aN;
                    aOI.loadStatus = iS;
                    if (aOI.adUnitId != null) {
                        AdStats s = (AdStats) InsightsManager.stash.get(aOI.adUnitId);
                        if (s == null) {
                            s = new AdStats();
                            InsightsManager.stash.put(aOI.adUnitId, s);
                        }
                        s.opportunity = aOI;
                        s.loaded = iS == 1;
                        if (s.loaded) {
                            s.revenue = r;
                            s.precision = pr;
                            s.configId = ccid;
                            s.loadedAtMillis = System.currentTimeMillis();
                            // A successful load resets the failure streak; every other outcome
                            // adds one, so two no-fills in a row leave failedLoads at 2.
                            s.failedLoads = 0;
                        } else {
                            s.failedLoads++;
                        }
                    }
                    // Stopping at the first hit means only the newest opportunity with this
                    // request id is updated.
                    break;
                }
            }
        }

        if (aOI != null && InsightsManager.skipInit) {
            String url = InsightsManager.instance.sessionState.reportUrl;
            if (url != null) {
                // States other than 1 and 2 are reported as other; state 2 is also counted as a
                // failure above.
                String status = "other";
                if (iS == 1) {
                    status = "ad_loaded";
                } else if (iS == 2) {
                    status = "no_fill";
                }

                try {
                    if (aE == null) {
                        aE = new JSONObject();
                    }

                    aE.put("session_id", InsightsManager.instance.sessionState.sessionId);
                    InsightsManager.instance.addRequestParams(aOI.adType, aOI.placementId, aE);

                    aE.put("ad_opportunity_id", aOI.opportunityId);
                    aE.put("auction_id", aOI.auctionId);

                    aE.put("mediation_provider", "applovin-max");
                    aE.put("ad_type", aOI.adType);
                    aE.put("calculated_floor_price", aOI.calculatedFloorPrice);
                    aE.put("status", status);
                    aE.put("requested_floor_price", aOI.requestedFloorPrice);

                    if (aOI.recommendedAdUnitId != null) {
                        aE.put("recommended_ad_unit_id", aOI.recommendedAdUnitId);
                    }
                    if (aOI.adUnitId != null) {
                        aE.put("ad_unit_id", aOI.adUnitId);
                    } else {
                        // The ad_unit_id key is always present, as an empty string when the
                        // opportunity has none.
                        aE.put("ad_unit_id", "");
                    }
                    // A negative revenue, such as -1, drops both revenue and precision from the
                    // report.
                    if (r >= 0) {
                        aE.put("revenue", r);

                        if (pr != null) {
                            aE.put("precision", pr);
                        }
                    }
                    if (aOI.insightContext != null) {
                        aE.put("insight_context", aOI.insightContext);
                    }

                    if (pS != null) {
                        aE.put("provider_status", pS);
                    }
                    if (nS != null) {
                        aE.put("network_status", nS);
                    }

                    byte[] params = aE.toString().getBytes(StandardCharsets.UTF_8);
                    ReportSender.post(url, params, null);
                } catch (Exception e) {
                    // Any failure while building or posting only drops this report; the stats
                    // above are already updated.
                    e.getMessage();
                }
            }
        }
    }
}
