/*
 * Runnable with two modes, fixed by which constructor is used. Kind 0 dispatches a StateInfo to
 * its target once; the terminal flag then makes later runs do nothing. Kind 1 holds the
 * pendingRequests lock while it searches the shared AdInsightsManager ad records for an entry
 * matching the identifier, and clears that entry's stats. After that it fills the JSON with
 * session and request fields and posts it to the session's url or terminalUrl, with
 * "/applovin-max" added to the end.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class DeferredTask
        implements Runnable {
    public final byte kind;
    public final Object target;
    /**
     * Not final. Kind 0 sets it after the first dispatch to stop repeats, and kind 1 reads it to
     * choose the wanted state and the URL.
     */
    public boolean terminal;
    public final Object payload;

    public DeferredTask(StateTarget target, StateInfo payload) {
        this.kind = 0;
        // Throws NullPointerException at construction for a null payload.
        payload.getClass();
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (this.terminal) {
                    return;
                }
                ((StateTarget) this.target).dispatch((StateInfo) this.payload);
                this.terminal = true;
                return;
            default: {
                // Copied once, so the search and the URL choice use the same value.
                boolean terminal = this.terminal;
                JSONObject json = (JSONObject) this.target;
                String adIdentifier = (String) this.payload;
                AdRequestEntry relevantLogEntry;
                synchronized (AdInsightsManager.instance.pendingRequests) {
                    int index = AdInsightsManager.instance.sessionState.adRecords.size() - 1;
                    relevantLogEntry = null;
                    AdRequestEntry matchedEntry;
                    // Walks the records from newest to oldest.
                    while (true) {
                        if (index < 0) {
                            matchedEntry = null;
                            break;
                        }
                        matchedEntry = (AdRequestEntry) AdInsightsManager.instance.sessionState.adRecords.get(index);
                        String slotId = matchedEntry.slot;
                        // A null adIdentifier never matches through the key comparison.
                        if (slotId != null && slotId.equals(null) || adIdentifier != null && adIdentifier.equals(matchedEntry.key)) {
                            int state;
                            try {
                                state = matchedEntry.state;
                            } catch (Throwable throwable) {
                                throw new IllegalMonitorStateException();
                            }
                            // A terminal request wants an entry already in state 2. A non-terminal
                            // one claims a state-1 entry by moving it to 2, so a second
                            // non-terminal task for the same key passes over it.
                            if (terminal) {
                                if (state == 2) {
                                    break;
                                }
                            } else if (state == 1) {
                                matchedEntry.state = 2;
                                break;
                            }
                            // A match in any other state is remembered. Because the walk runs
                            // backwards, the last one remembered is the oldest such entry.
                            relevantLogEntry = matchedEntry;
                        }
                        index--;
                    }
                    // Prefers the entry that passed the state test; the oldest other match is used
                    // only when none did. Example: non-terminal, records [A(key k, state 1), B(key
                    // k, state 3)]. B is remembered, A is claimed and set to 2, and A is used.
                    if (matchedEntry != null || relevantLogEntry == null) {
                        relevantLogEntry = matchedEntry;
                    }
                    // Stats for the chosen record are cleared while the lock is still held.
                    if (relevantLogEntry != null) {
                        String statsKey = relevantLogEntry.statsKey;
                        if (statsKey != null) {
                            AdStats stats = (AdStats) AdInsightsManager.stash.get(statsKey);
                            if (stats != null) {
                                stats.active = false;
                                stats.revenue = 0.0;
                                stats.network = null;
                                stats.placement = null;
                                stats.format = null;
                            }
                        }
                    }
                }

                // Building and sending the request happens after the lock is released.
                if (relevantLogEntry != null) {
                    try {
                        json.put("session_id", AdInsightsManager.instance.sessionState.sessionId);
                        AdInsightsManager.instance.addRequestParams(relevantLogEntry.adType, relevantLogEntry.index, json);

                        json.put("mediation_provider", "applovin-max");
                        json.put("ad_type", relevantLogEntry.adType);
                        json.put("ad_opportunity_id", relevantLogEntry.opportunityId);
                        json.put("auction_id", relevantLogEntry.auctionId);
                        json.put("calculated_floor_price", relevantLogEntry.calculatedFloorPrice);
                        json.put("requested_floor_price", relevantLogEntry.requestedFloorPrice);

                        JSONObject insightContext = relevantLogEntry.insightContext;
                        if (insightContext != null) {
                            json.put("insight_context", insightContext);
                        }

                        byte[] requestBodyBytes = json.toString().getBytes(StandardCharsets.UTF_8);

                        AdInsightsManager manager = AdInsightsManager.instance;
                        // terminal picks terminalUrl, otherwise url; "/applovin-max" is added to
                        // whichever is chosen.
                        String endpoint = terminal
                                ? manager.sessionState.terminalUrl
                                : manager.sessionState.url;

                        AdRequestClient networkClient = manager.networkClient;
                        String requestUrl = endpoint + "/applovin-max";
                        networkClient.getClass();
                        AdRequestClient.send(requestUrl, requestBodyBytes, null);
                    } catch (Exception exception) {
                        // Any failure while building or sending is dropped. The state change and
                        // stats reset made above stay in place.
                        exception.getMessage();
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 1 constructor. The JSON object is filled in place during run.
     */
    public DeferredTask(JSONObject json, String adIdentifier, boolean terminal) {
        this.kind = 1;
        this.terminal = terminal;
        this.target = json;
        this.payload = adIdentifier;
    }
}
