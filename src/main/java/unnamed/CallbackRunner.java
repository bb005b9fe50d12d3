/*
 * Runs one deferred callback chosen by actionCode. It casts the stored target and argument to the
 * types that code expects, then calls the matching handler. Most codes pass a single event object
 * to an ad mediation, media-metrics, session or connectivity listener. Code 20 builds an insights
 * request, POSTs it and hands the result to the manager. Codes 26 and 27 classify the active
 * network and report a type number. Code 28 and the default branch start Play Games sign-in and
 * achievement loading. The only state shared across instances is the static loaded-ad map that
 * code 20 reads.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ironsource.Mf;
import com.ironsource.Nd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.ixvotix.plugins.nefta.Nefta;
import com.zf3.core.ZLog;
import com.zf3.googleplayservices.PlayGamesAccessPoint;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds a fixed target, argument and code. Nothing checks that they match at construction, so a
 * wrong pairing only fails with ClassCastException when run is called.
 */
public final class CallbackRunner implements Runnable {
    /**
     * Selects the branch in run. Codes 0 to 28 each have their own case, and any other value falls
     * to the achievements branch.
     */
    public final byte actionCode;
    public final Object target;
    public final Object argument;

    /**
     * The action code is the last parameter, after target and argument, even though run switches
     * on it first.
     */
    public CallbackRunner(Object target, Object argument, byte actionCode) {
        this.actionCode = actionCode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        byte actionCode = this.actionCode;
        Object argument0 = this.argument;
        Object target = this.target;
        // No case validates its inputs. Whoever creates the runner must pair each code with
        // objects of the cast types.
        switch (actionCode) {
            // Codes 0 to 2 and 15 forward to static helpers of the ad mediation library, with the
            // target as the owning object and the argument as the ad or value.
            case 0:
                MaxFullscreenAdImpl.o((MaxFullscreenAdImpl) target, (Long) argument0);
                return;
            case 1:
                MaxFullscreenAdImpl.b.c((MaxFullscreenAdImpl.b) target, (MaxAd) argument0);
                return;
            case 2:
                MaxFullscreenAdImpl.b.a((MaxFullscreenAdImpl.b) target, (com.applovin.impl.e3) argument0);
                return;
            // Codes 3 to 7 and 8 to 12 deliver the same five media-metrics event kinds to two
            // receiver types, in different order. For codes 3 to 7 the order is network, metrics,
            // track change, state, error. For codes 8 to 12 it is track change, network, error,
            // metrics, state.
            case 3:
                ((PlaybackAnalyticsSink) target).onNetworkEvent((NetworkEvent) argument0);
                return;
            case 4:
                ((PlaybackAnalyticsSink) target).onPlaybackMetrics((PlaybackMetrics) argument0);
                return;
            case 5:
                ((PlaybackAnalyticsSink) target).onTrackChange((TrackChangeEvent) argument0);
                return;
            case 6:
                ((PlaybackAnalyticsSink) target).onPlaybackState((PlaybackStateEvent) argument0);
                return;
            case 7:
                ((PlaybackAnalyticsSink) target).onPlaybackError((PlaybackErrorEvent) argument0);
                return;
            case 8:
                ((PlaybackAnalyticsLogger) target).onTrackChange((TrackChangeEvent) argument0);
                return;
            case 9:
                ((PlaybackAnalyticsLogger) target).onNetworkEvent((NetworkEvent) argument0);
                return;
            case 10:
                ((PlaybackAnalyticsLogger) target).onPlaybackError((PlaybackErrorEvent) argument0);
                return;
            case 11:
                ((PlaybackAnalyticsLogger) target).onPlaybackMetrics((PlaybackMetrics) argument0);
                return;
            case 12:
                ((PlaybackAnalyticsLogger) target).onPlaybackState((PlaybackStateEvent) argument0);
                return;
            // Codes 13 and 14 pass the argument straight to the consumer's accept method.
            case 13:
                ((SessionEventConsumer) target).accept((SessionEvent) argument0);
                return;
            case 14:
                ((ReadyEventConsumer) target).accept((MediaLoadListener) argument0);
                return;
            case 15:
                MediationServiceImpl.b.a((MediationServiceImpl.b) target, (MaxAd) argument0);
                return;
            case 16:
                Mf.g((Mf) target, (String) argument0);
                return;
            // A null or empty string ends the case without calling the callback. Otherwise the
            // callback receives the value along with a DispatchingHandler built from the same
            // callback using code 8.
            case 17:
                Callback callback = (Callback) target;
                String value = (String) argument0;
                if (value == null || value.isEmpty())
                    return;
                callback.handle(value, new DispatchingHandler(callback, (byte) 8));
                return;
            // In code 18 the target is cast to RewardedAd and the argument to Nd. Code 19 reverses
            // this, with Nd as the target and the error as the argument.
            case 18:
                Nd.c((RewardedAd) target, (Nd) argument0);
                return;
            case 19:
                Nd.b((Nd) target, (IronSourceError) argument0);
                return;
            // Builds the request JSON and POSTs it with blocking I/O to config.insightsUrl. It
            // then calls handleInsightsResponse even after an exception. The response body there
            // is null unless a 200 body was read, and the status is 0 if no status code was ever
            // received.
            case 20: {
                NeftaManager neftaManager = (NeftaManager) target;
                AdLoadAttempt adLoadAttempt = (AdLoadAttempt) argument0;
                NeftaConfig config = neftaManager.config;
                int responseCode = 0;
                String response = null;
                try {
                    JSONObject request = new JSONObject();
                    JSONArray insights = new JSONArray();
                    AdType adType = AdType.Uninitialized;
                    int requested = adLoadAttempt.requestedInsights;
                    AdRequestInfo requestInfo = adLoadAttempt.requestInfo;
                    // Each bit of the request flags asks for one insight
                    if ((requested & 1) == 1) {
                        insights.put("churn");
                    }
                    // When several floor-price bits are set, the last check wins for adType. With
                    // requested = 6, both the banner and interstitial names are added but adType
                    // ends as Interstitial. With only bit 1 set, adType stays Uninitialized.
                    if ((requested & 2) == 2) {
                        adType = AdType.Banner;
                        insights.put("floor_price_banner");
                    }
                    if ((requested & 4) == 4) {
                        adType = AdType.Interstitial;
                        insights.put("floor_price_interstitial");
                    }
                    if ((requested & 8) == 8) {
                        adType = AdType.Rewarded;
                        insights.put("floor_price_rewarded");
                    }
                    request.put("insights", insights);
                    request.put("device", neftaManager.buildDevice());
                    request.put("user_geo", neftaManager.buildUserGeo());
                    request.put("session", neftaManager.buildSession());
                    // The opportunity and auction ids are sent only when the attempt carries
                    // request info.
                    if (requestInfo != null) {
                        request.put("ad_opportunity_id", requestInfo.opportunityId);
                        request.put("auction_id", requestInfo.auctionId);
                    }
                    // The manager writes ad unit details for the chosen adType into this same
                    // request object.
                    neftaManager.appendAdUnitInfo(adType, config.adUnits, request);
                    JSONArray configuredNetworks = config.configuredNetworks;
                    if (configuredNetworks != null) {
                        request.put("ad_provider_configured_networks", configuredNetworks);
                    }
                    JSONArray loadedAdsJson = new JSONArray();
                    // The map is a static field of NeftaManager, so it covers every entry it
                    // holds, not just this attempt's. Only entries flagged isLoaded are reported.
                    for (Object item : NeftaManager.loadedAds.entrySet()) {
                        LoadedAdInfo info = (LoadedAdInfo) ((Map.Entry) item).getValue();
                        if (info.isLoaded) {
                            JSONObject adJson = new JSONObject();
                            adJson.put("revenue", info.revenue);
                            adJson.put("revenue_precision", info.revenuePrecision);
                            AdRequestInfo adInfo = info.requestInfo;
                            if (adInfo != null) {
                                JSONObject insightContext = adInfo.insightContext;
                                if (insightContext != null) {
                                    adJson.put("insight_context", insightContext);
                                }
                                adJson.put("ad_type", adInfo.adType);
                                adJson.put("session_id", adInfo.sessionId);
                                adJson.put("ad_unit_id", adInfo.adUnitId);
                                adJson.put("ad_opportunity_id", adInfo.opportunityId);
                                adJson.put("auction_id", adInfo.auctionId);
                            }
                            // Age is in whole seconds, truncated by long division. A load 2500 ms
                            // ago gives 2.
                            adJson.put("age_seconds",
                                    (int) ((System.currentTimeMillis() - info.loadTimeMillis) / 1000L));
                            adJson.put("network", info.network);
                            loadedAdsJson.put(adJson);
                        }
                    }
                    request.put("loaded_ads", loadedAdsJson);
                    String body = request.toString();
                    HttpURLConnection connection = (HttpURLConnection) new URL(config.insightsUrl).openConnection();
                    connection.setRequestMethod("POST");
                    HttpHelper.setHeaders(connection);
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(HttpHelper.connectTimeout);
                    connection.setReadTimeout(HttpHelper.readTimeout);
                    // The connection is kept on the attempt so the finally block can reach and
                    // disconnect it.
                    adLoadAttempt.connection = connection;
                    OutputStream outputStream = connection.getOutputStream();
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    outputStream.write(bytes, 0, bytes.length);
                    // getResponseCode finishes sending the body and blocks until the server
                    // replies or the read timeout expires.
                    responseCode = adLoadAttempt.connection.getResponseCode();
                    HttpURLConnection activeConnection = adLoadAttempt.connection;
                    // For a non-200 status the message is read and discarded. The response stays
                    // null, so only the status code reaches the handler.
                    if (responseCode != 200) {
                        activeConnection.getResponseMessage();
                    } else {
                        InputStream inputStream = activeConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder builder = new StringBuilder();
                        while (true) {
                            // readLine strips line terminators, so a multi-line body is joined
                            // without separators.
                            String line = reader.readLine();
                            // An interrupted thread stops reading early, leaving only the lines
                            // read so far in the response.
                            if (line == null || Thread.currentThread().isInterrupted()) {
                                break;
                            }
                            builder.append(line);
                        }
                        response = builder.toString();
                        reader.close();
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.getMessage();
                } finally {
                    // Runs on every path. It disconnects once and nulls the field, so a later look
                    // at the attempt sees no open connection.
                    HttpURLConnection connection = adLoadAttempt.connection;
                    if (connection != null) {
                        connection.disconnect();
                        adLoadAttempt.connection = null;
                    }
                }
                neftaManager.handleInsightsResponse(response, adLoadAttempt, responseCode);
                return;
            }
            // Assumes the manager's mediationCallback is a DispatchingHandler whose target is a
            // Nefta instance, otherwise the casts throw. It logs the init result, then passes
            // skipOptimization and nuid to onNeftaReady.
            case 21:
                NeftaManager neftaManager1 = (NeftaManager) target;
                InitResult initResult = (InitResult) argument0;
                final Nefta listener = ((Nefta) ((DispatchingHandler) neftaManager1.mediationCallback).target);
                boolean z = initResult.skipOptimization;
                String str = initResult.nuid;
                ZLog.verbose("Nefta", "Ready. skipOptimization: " + z + ", nuid: " + str);
                listener.onNeftaReady(z, str);
                return;
            // The holder must also implement ReadyListener, because it is cast to that type to
            // receive the floor result.
            case 22:
                ReadyCallbackHolder readyCallbackHolder = (ReadyCallbackHolder) target;
                FloorResult floorResult = (FloorResult) argument0;
                ((ReadyListener) readyCallbackHolder).onFloorResult(floorResult);
                return;
            // Sends the tracker's current status to the callback passed as the argument.
            case 23:
                ConnectivityTracker connectivityTracker = (ConnectivityTracker) target;
                ((ConnectivityCallback) argument0).onStatus(connectivityTracker.getStatus());
                return;
            // Codes 24 and 25 register a new receiver for connectivity-change broadcasts on the
            // given context. It is tagged 5 around a NetworkTypeListener or 6 around a
            // NetworkTypeReporter. Each call adds one more registration.
            case 24:
                NetworkTypeListener networkListener = (NetworkTypeListener) target;
                Context appContext = (Context) argument0;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                appContext.registerReceiver(new ConnectivityReceiver(networkListener, (byte) 5), intentFilter);
                return;
            case 25:
                NetworkTypeReporter networkReporter = (NetworkTypeReporter) target;
                Context appContext1 = (Context) argument0;
                IntentFilter intentFilter1 = new IntentFilter();
                intentFilter1.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                appContext1.registerReceiver(new ConnectivityReceiver(networkReporter, (byte) 6), intentFilter1);
                return;
            // Classifies the active network for the receiver's NetworkTypeListener. The result
            // stays 0 when there is no ConnectivityManager or the lookup throws SecurityException.
            // It is 1 when no network is connected.
            case 26:
                ConnectivityReceiver connectivityReceiver = (ConnectivityReceiver) target;
                Context appContext2 = (Context) argument0;
                NetworkTypeListener networkTypeListener = (NetworkTypeListener) connectivityReceiver.listener;
                ConnectivityManager connectivityManager = (ConnectivityManager) appContext2.getSystemService("connectivity");
                int typeNumber = 0;
                detect:
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        // Without permission to read the network state the type stays unknown
                        break detect;
                    }
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        // ConnectivityManager types 0, 4 and 5 are the mobile variants and are
                        // split further by subtype. Types 1, 6 and 9 map directly to 2, 5 and 7,
                        // and any other type gives 8.
                        switch (activeNetworkInfo.getType()) {
                            case 0:
                            case 4:
                            case 5:
                                // For example, subtype 13 gives 5, subtype 2 gives 3 and subtype
                                // 18 gives 2. An unlisted subtype such as 0 or 16 falls to the
                                // default and gives 6.
                                switch (activeNetworkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        typeNumber = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        typeNumber = 4;
                                        break;
                                    case 13:
                                        typeNumber = 5;
                                        break;
                                    case 18:
                                        typeNumber = 2;
                                        break;
                                    // Subtype 20 yields 9 only on API level 29 or later. On older
                                    // releases the result stays 0 even though a network is
                                    // connected.
                                    case 20:
                                        if (AndroidVersion.sdkInt >= 29) {
                                            typeNumber = 9;
                                        }
                                        break;
                                    default:
                                        typeNumber = 6;
                                        break;
                                }
                                break;
                            case 1:
                                typeNumber = 2;
                                break;
                            case 6:
                                typeNumber = 5;
                                break;
                            case 9:
                                typeNumber = 7;
                                break;
                            default:
                                typeNumber = 8;
                                break;
                        }
                    } else {
                        typeNumber = 1;
                    }
                }
                // On API level 31 or later, a result of 5 is not passed to onNetworkTypeChanged
                // here. It goes to NetworkStateHelper together with the listener instead.
                if (AndroidVersion.sdkInt >= 31 && typeNumber == 5) {
                    NetworkStateHelper.reportNetworkType(appContext2, networkTypeListener);
                    return;
                } else {
                    networkTypeListener.onNetworkTypeChanged(typeNumber);
                    return;
                }
            // Uses the same mapping as code 26 but reads Build.VERSION.SDK_INT instead of
            // AndroidVersion.sdkInt, and reports through the receiver's NetworkTypeReporter. Both
            // copies must change together to stay consistent.
            case 27:
                ConnectivityReceiver connectivityReceiver1 = (ConnectivityReceiver) target;
                Context appContext3 = (Context) argument0;
                NetworkTypeReporter networkTypeReporter = (NetworkTypeReporter) connectivityReceiver1.listener;
                ConnectivityManager connectivityManager1 = (ConnectivityManager) appContext3.getSystemService("connectivity");
                int typeNumber3 = 0;
                detect3:
                if (connectivityManager1 != null) {
                    NetworkInfo activeNetworkInfo3;
                    try {
                        activeNetworkInfo3 = connectivityManager1.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        // Without permission to read the network state the type stays unknown
                        break detect3;
                    }
                    if (activeNetworkInfo3 != null && activeNetworkInfo3.isConnected()) {
                        switch (activeNetworkInfo3.getType()) {
                            case 0:
                            case 4:
                            case 5:
                                switch (activeNetworkInfo3.getSubtype()) {
                                    case 1:
                                    case 2:
                                        typeNumber3 = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        typeNumber3 = 4;
                                        break;
                                    case 13:
                                        typeNumber3 = 5;
                                        break;
                                    case 18:
                                        typeNumber3 = 2;
                                        break;
                                    case 20:
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            typeNumber3 = 9;
                                        }
                                        break;
                                    default:
                                        typeNumber3 = 6;
                                        break;
                                }
                                break;
                            case 1:
                                typeNumber3 = 2;
                                break;
                            case 6:
                                typeNumber3 = 5;
                                break;
                            case 9:
                                typeNumber3 = 7;
                                break;
                            default:
                                typeNumber3 = 8;
                                break;
                        }
                    } else {
                        typeNumber3 = 1;
                    }
                }
                // As in code 26, on API level 31 or later a result of 5 goes to
                // NetworkStateHelper's reporter variant instead of the reporter's callback.
                if (Build.VERSION.SDK_INT >= 31 && typeNumber3 == 5) {
                    NetworkStateHelper.reportNetworkTypeWithReporter(appContext3, networkTypeReporter);
                    return;
                } else {
                    networkTypeReporter.onNetworkTypeChanged(typeNumber3);
                    return;
                }
            // Posts a PlayGamesEvent with code 24 and false to the default EventBus before
            // starting sign-in. It then attaches a completion listener for the sign-in task.
            // Exceptions thrown while starting are logged, not rethrown.
            case 28:
                PlayGamesAccessPoint playGamesAccessPoint = (PlayGamesAccessPoint) target;
                Activity activity = (Activity) argument0;
                try {
                    EventBus.getDefault().post(new PlayGamesEvent((byte) 24, false));
                    PlayGames.getGamesSignInClient(activity).signIn().addOnCompleteListener(new SignInSuccessListener(playGamesAccessPoint));
                    return;
                } catch (Exception e) {
                    ZLog.errorWithThrowable("PlayGamesAccess", "Couldn't sign in: ", e);
                    return;
                }
            // Reached by any code not listed, 29 included. It loads achievements with forceReload
            // false. Success goes to a DispatchingHandler with code 14 around the given listener,
            // and failure goes to an AchievementFailureListener with code 22.
            default:
                Activity activity1 = (Activity) target;
                OnSuccessListener onSuccessListener = (OnSuccessListener) argument0;
                try {
                    PlayGames.getAchievementsClient(activity1).load(false).addOnSuccessListener(new DispatchingHandler(onSuccessListener, (byte) 14)).addOnFailureListener(new AchievementFailureListener((byte) 22));
                    return;
                } catch (Exception e2) {
                    ZLog.errorWithThrowable("Achievements", "Couldn't load achievements:", e2);
                    return;
                }
        }
    }
}
