/*
 * Packs a target, an argument and an opcode into one Runnable, so that many unrelated deferred
 * calls can be posted to a thread or executor through a single class. run() casts both objects to
 * the types its opcode expects and performs that call. Most opcodes only forward: to media metrics
 * listeners, to ad SDK hooks, or to Play Games clients. A few do real work. Opcode 19 builds an
 * insights JSON request, posts it, and hands the status and body to InsightsManager. Opcodes 25
 * and 26 turn the active network into an integer code. Opcode 20 re-posts itself as opcode 18 on
 * the game thread. If an opcode is paired with the wrong objects, the error is a
 * ClassCastException raised inside run(), not at construction.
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
import android.telephony.TelephonyManager;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ironsource.Mf;
import com.ironsource.Nd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.ixvotix.applovinmax.ApplovinmaxAbstractAdSource;
import com.ixvotix.plugins.nefta.Nefta;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.googleplayservices.PlayGamesAccessPoint;
import com.zf3.threads.AndroidThreadManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DispatchTask implements Runnable {

    /**
     * Opcodes 0 to 28 each have a case. Every other byte value, including negative ones, falls to
     * the default branch, which loads achievements.
     */
    public final byte opcode;
    /**
     * target and argument are only cast inside run(). A task built with objects that do not match
     * its opcode is accepted here and fails only when it executes.
     */
    public final Object target;
    public final Object argument;

    public DispatchTask(Object target, Object argument, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only opcode 19 uses these. If that request fails before a status is read, they stay 0
        // and null, and those are the values onInsightsResponse receives.
        int responseCode = 0;
        String responseBody = null;

        switch (opcode) {
            case 0:
                MaxFullscreenAdImpl.b.a((MaxFullscreenAdImpl.b) target, (com.applovin.impl.e3) argument);
                break;
            // Opcodes 1 to 5 send one kind of media metrics event each to a MediaMetricsListener.
            // Opcodes 6 to 10 deliver the same five kinds to a MediaMetricsManager, but in a
            // different opcode order, so the numbers cannot be shared between the two groups.
            case 1:
                ((MediaMetricsListener) target).onNetworkEvent((NetworkEvent) argument);
                break;
            case 2:
                ((MediaMetricsListener) target).onPlaybackMetrics((PlaybackMetrics) argument);
                break;
            case 3:
                ((MediaMetricsListener) target).onTrackChange((TrackChangeEvent) argument);
                break;
            case 4:
                ((MediaMetricsListener) target).onPlaybackState((PlaybackStateEvent) argument);
                break;
            case 5:
                ((MediaMetricsListener) target).onPlaybackError((PlaybackErrorEvent) argument);
                break;
            case 6:
                ((MediaMetricsManager) target).onTrackChange((TrackChangeEvent) argument);
                break;
            case 7:
                ((MediaMetricsManager) target).onNetworkEvent((NetworkEvent) argument);
                break;
            case 8:
                ((MediaMetricsManager) target).onPlaybackError((PlaybackErrorEvent) argument);
                break;
            case 9:
                ((MediaMetricsManager) target).onPlaybackMetrics((PlaybackMetrics) argument);
                break;
            case 10:
                ((MediaMetricsManager) target).onPlaybackState((PlaybackStateEvent) argument);
                break;
            case 11:
                ((NetworkEventPayloadConsumer) target).accept((NetworkEventPayload) argument);
                break;
            case 12:
                ((PlaybackEventPayloadConsumer) target).accept((PlaybackEventPayload) argument);
                break;
            case 13:
                MediationServiceImpl.b.a((MediationServiceImpl.b) target, (MaxAd) argument);
                break;
            case 14:
                Mf.g((Mf) target, (String) argument);
                break;
            case 15: {
                DefaultDataProvider provider = (DefaultDataProvider) target;
                String value = (String) argument;
                // A null or empty value skips the profile request entirely, and no callback is
                // created. Otherwise the callback is a NeftaInitCallback in mode 8 that wraps the
                // same provider.
                if (value != null && !value.isEmpty()) {
                    provider.requestProfile(value, new NeftaInitCallback(provider, (byte) 8));
                }
                break;
            }
            case 16:
                Nd.c((RewardedAd) target, (Nd) argument);
                break;
            case 17:
                Nd.b((Nd) target, (IronSourceError) argument);
                break;
            case 18: {
                Nefta nefta = (Nefta) target;
                InitResponse response = (InitResponse) argument;
                // Each run of this opcode installs a fresh MediationListenerAdapter as the static
                // mediation listener, and does so before onNeftaReady is called.
                ApplovinmaxAbstractAdSource.setMediationListener(new MediationListenerAdapter());
                nefta.onNeftaReady(response.isSessionOptimized, response.nuid);
                break;
            }
            case 19: {
                // Posts the insights request and reports status and body to the manager once.
                InsightsManager manager = (InsightsManager) target;
                ConfigRequest request = (ConfigRequest) argument;
                try {
                    JSONObject payload = new JSONObject();
                    JSONArray insights = new JSONArray();
                    // Each bit of insightsMask adds one insight name. For example, mask 5 (binary
                    // 101) sends ["churn", "floor_price_interstitial"]. Bits above 8 are ignored,
                    // and mask 0 sends an empty array.
                    if ((request.insightsMask & 1) == 1) {
                        insights.put("churn");
                    }
                    if ((request.insightsMask & 2) == 2) {
                        insights.put("floor_price_banner");
                    }
                    if ((request.insightsMask & 4) == 4) {
                        insights.put("floor_price_interstitial");
                    }
                    if ((request.insightsMask & 8) == 8) {
                        insights.put("floor_price_rewarded");
                    }
                    payload.put("insights", insights);
                    payload.put("device", manager.buildDeviceInfo());
                    payload.put("user_geo", manager.buildUserGeo());
                    payload.put("session", manager.buildSessionInfo());
                    // The request-level opportunity and auction ids are added only when
                    // adRequestInfo is set. Without it, the payload simply lacks both keys.
                    AdRequestInfo requestInfo = (AdRequestInfo) request.adRequestInfo;
                    if (requestInfo != null) {
                        payload.put("ad_opportunity_id", requestInfo.opportunityId);
                        payload.put("auction_id", requestInfo.auctionId);
                    }
                    manager.addCustomParameters(payload, manager.config.customParameters, false);
                    JSONArray configuredNetworks = manager.config.configuredNetworks;
                    if (configuredNetworks != null) {
                        payload.put("ad_provider_configured_networks", configuredNetworks);
                    }
                    JSONArray loadedAdsJson = new JSONArray();
                    // loadedAds is iterated while holding InsightsManager.shared.lock. Any code
                    // that changes the map must take the same lock, or this loop can hit a
                    // concurrent modification. The network send happens only after the lock is
                    // released.
                    synchronized (InsightsManager.shared.lock) {
                        for (Map.Entry entry : (Set<Map.Entry>) InsightsManager.loadedAds.entrySet()) {
                            LoadedAdRecord record = (LoadedAdRecord) entry.getValue();
                            // Records whose isLoaded is false are skipped, so loaded_ads can be an
                            // empty array.
                            if (record.isLoaded) {
                                JSONObject adJson = new JSONObject();
                                adJson.put("revenue", record.revenue);
                                adJson.put("revenue_precision", record.revenuePrecision);
                                AdRequestInfo info = record.requestInfo;
                                if (info != null) {
                                    JSONObject insightContext = info.insightContext;
                                    if (insightContext != null) {
                                        adJson.put("insight_context", insightContext);
                                    }
                                    // These per-ad fields come from the record's own requestInfo.
                                    // When that is null, the entry carries only revenue,
                                    // precision, age and network.
                                    adJson.put("ad_type", InsightsManager.adTypeName(info.adType));
                                    adJson.put("session_id", info.sessionId);
                                    adJson.put("ad_unit_id", info.adUnitId);
                                    adJson.put("ad_opportunity_id", info.opportunityId);
                                    adJson.put("auction_id", info.auctionId);
                                }
                                // The age is whole seconds since loadedAt, truncated toward zero.
                                // For example, an ad loaded 2500 ms ago reports 2.
                                adJson.put("age_seconds",
                                        (int) ((System.currentTimeMillis() - record.loadedAt) / 1000L));
                                adJson.put("network", record.network);
                                loadedAdsJson.put(adJson);
                            }
                        }
                    }
                    payload.put("loaded_ads", loadedAdsJson);
                    String body = payload.toString();
                    String endpointUrl = manager.config.endpointUrl;
                    // A null or malformed endpointUrl throws at this point and lands in the catch
                    // block. No connection is stored, and responseCode stays 0.
                    HttpURLConnection connection = (HttpURLConnection) new URL(endpointUrl).openConnection();
                    connection.setRequestMethod("POST");
                    HttpHelper.applyDefaultHeaders(connection);
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(HttpHelper.connectTimeoutMs);
                    connection.setReadTimeout(HttpHelper.readTimeoutMs);
                    // The connection is stored on the request before anything is written. This
                    // lets the finally block disconnect it even when the write or the read fails.
                    request.connection = connection;
                    OutputStream outputStream = connection.getOutputStream();
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    outputStream.write(bytes, 0, bytes.length);
                    // getResponseCode completes sending the written body and blocks until the
                    // status line arrives or the read timeout expires.
                    responseCode = ((HttpURLConnection) request.connection).getResponseCode();

                    HttpURLConnection responseConnection = (HttpURLConnection) request.connection;
                    // For a non-200 status, the message is read but discarded. responseBody stays
                    // null while responseCode carries the status, so a 204 reaches the manager as
                    // (204, null).
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        responseConnection.getResponseMessage();
                    } else {
                        InputStream inputStream = responseConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        // Lines are joined without separators. If the thread is interrupted,
                        // reading stops early and a partial body is reported as if it were
                        // complete.
                        while ((line = reader.readLine()) != null && !Thread.currentThread().isInterrupted()) {
                            builder.append(line);
                        }
                        // Set before closing so that a failed close keeps the body.
                        responseBody = builder.toString();
                        reader.close();
                        inputStream.close();
                    }
                } catch (Exception e) {
                    // A failure thrown while reading the body keeps the status already stored in
                    // responseCode. Failures before the status is read leave it at 0.
                    ZLog.errorWithThrowable("Nefta", "Couldn't post insights: ", e);
                } finally {
                    // Disconnects and clears request.connection on every path, including failures,
                    // so later code never sees a connection that has already been finished.
                    HttpURLConnection connection = (HttpURLConnection) request.connection;
                    if (connection != null) {
                        connection.disconnect();
                        request.connection = null;
                    }
                }
                // compareAndSet on completed lets only the first caller that flips it deliver a
                // result. If completed is already true, this response is dropped.
                if (request.completed.compareAndSet(false, true)) {
                    manager.onInsightsResponse(request, responseCode, responseBody);
                }
                break;
            }
            case 20: {
                NeftaManager manager = (NeftaManager) target;
                InitResponse response = (InitResponse) argument;
                // mediationListener must be a NeftaInitCallback whose nefta field holds a Nefta.
                Nefta nefta = (Nefta) ((NeftaInitCallback) manager.mediationListener).nefta;
                // This log line is written even when no thread manager is found below.
                ZLog.verbose("Nefta", "Ready. isSessionOptimized: " + response.isSessionOptimized
                        + ", nuid: " + response.nuid);
                // If no AndroidThreadManager is registered, the readiness notice is logged but
                // never delivered to Nefta.
                AndroidThreadManager threadManager = ServiceLocator.instance().get(AndroidThreadManager.class);
                if (threadManager != null) {
                    // The notice is re-wrapped as opcode 18, so onNeftaReady and the listener swap
                    // run on the game thread, not on this one.
                    threadManager.runOnGameThread(new DispatchTask(nefta, response, (byte) 18));
                }
                break;
            }
            case 21: {
                ConfigReceiver receiver = (ConfigReceiver) target;
                ConfigBundle bundle = (ConfigBundle) argument;
                ((InsightsCallback) receiver).onConfigLoaded(bundle);
                break;
            }
            case 22: {
                SnapshotProvider provider = (SnapshotProvider) target;
                ((SnapshotCallback) argument).onSnapshot(provider.getSnapshot());
                break;
            }
            case 23: {
                NetworkStateListener listener = (NetworkStateListener) target;
                Context context = (Context) argument;
                // Opcodes 23 and 24 both listen for CONNECTIVITY_ACTION broadcasts. A
                // NetworkStateListener gets a receiver in mode 5 and a NetworkChangeListener one
                // in mode 6. No code here unregisters these receivers.
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(new ConnectivityReceiver(listener, (byte) 5), filter);
                break;
            }
            case 24: {
                NetworkChangeListener listener = (NetworkChangeListener) target;
                Context context = (Context) argument;
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(new ConnectivityReceiver(listener, (byte) 6), filter);
                break;
            }
            case 25: {
                // The callback is the owner of the ConnectivityReceiver passed as target. That
                // owner must be a NetworkStateListener, or this cast throws.
                NetworkStateListener callback = (NetworkStateListener) ((ConnectivityReceiver) target).owner;
                Context context = (Context) argument;

                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // If there is no ConnectivityManager, the code stays 0.
                int type = 0;

                // Maps the active network to the listener's connection type code.
                if (cm != null) {
                    try {
                        NetworkInfo active = cm.getActiveNetworkInfo();
                        // The codes are: 1 when no network is connected; 2 for Wi-Fi or IWLAN; 3
                        // for GPRS or EDGE; 4 for the listed UMTS, CDMA, EVDO, HSPA-family, iDEN,
                        // eHRPD and TD-SCDMA subtypes; 5 for LTE or WiMAX; 6 for any other mobile
                        // subtype; 7 for Ethernet; and 8 for any other network type.
                        if (active == null || !active.isConnected()) {
                            type = 1;
                        } else {
                            int connectionType = active.getType();
                            switch (connectionType) {
                                case ConnectivityManager.TYPE_WIFI:
                                    type = 2;
                                    break;
                                case ConnectivityManager.TYPE_MOBILE:
                                case ConnectivityManager.TYPE_MOBILE_DUN:
                                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                    switch (active.getSubtype()) {
                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                            type = 3;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_IDEN:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                            type = 4;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                            type = 5;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                                            type = 2;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_NR:
                                            // NR reports 9 only when TimeUtil.sdkVersion is at
                                            // least Q (API 29). Otherwise it reports 0.
                                            type = TimeUtil.sdkVersion >= Build.VERSION_CODES.Q ? 9 : 0;
                                            break;
                                        default:
                                            type = 6;
                                            break;
                                    }
                                    break;
                                case ConnectivityManager.TYPE_WIMAX:
                                    type = 5;
                                    break;
                                case ConnectivityManager.TYPE_ETHERNET:
                                    type = 7;
                                    break;
                                default:
                                    type = 8;
                                    break;
                            }
                        }
                    } catch (SecurityException e) {
                        // A SecurityException from the lookup, such as one thrown without the
                        // network state permission, reports 0.
                        type = 0;
                    }
                }
                // On API 31 or later, code 5 is not reported directly; the context and callback go
                // to NetworkProbe.probeWithListener instead. For example, LTE on API 31 is probed,
                // while the same network on API 30 calls onNetworkType(5).
                if (TimeUtil.sdkVersion >= Build.VERSION_CODES.S && type == 5) {
                    NetworkProbe.probeWithListener(context, callback);
                } else {
                    callback.onNetworkType(type);
                }
                break;
            }
            case 26: {
                // Mirrors opcode 25 for a NetworkChangeListener owner. One difference: the SDK
                // checks read Build.VERSION.SDK_INT directly instead of TimeUtil.sdkVersion.
                NetworkChangeListener callback = (NetworkChangeListener) ((ConnectivityReceiver) target).owner;
                Context context = (Context) argument;

                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                int type = 0;

                // Maps the active network to the listener's connection type code.
                if (cm != null) {
                    try {
                        NetworkInfo active = cm.getActiveNetworkInfo();
                        if (active == null || !active.isConnected()) {
                            type = 1;
                        } else {
                            int connectionType = active.getType();
                            switch (connectionType) {
                                case ConnectivityManager.TYPE_WIFI:
                                    type = 2;
                                    break;
                                case ConnectivityManager.TYPE_MOBILE:
                                case ConnectivityManager.TYPE_MOBILE_DUN:
                                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                    switch (active.getSubtype()) {
                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                            type = 3;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_IDEN:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                            type = 4;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                            type = 5;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                                            type = 2;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_NR:
                                            type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 9 : 0;
                                            break;
                                        default:
                                            type = 6;
                                            break;
                                    }
                                    break;
                                case ConnectivityManager.TYPE_WIMAX:
                                    type = 5;
                                    break;
                                case ConnectivityManager.TYPE_ETHERNET:
                                    type = 7;
                                    break;
                                default:
                                    type = 8;
                                    break;
                            }
                        }
                    } catch (SecurityException e) {
                        type = 0;
                    }
                }
                // As in opcode 25, code 5 on API 31 or later is handed to
                // NetworkProbe.probeWithChangeListener instead of being reported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && type == 5) {
                    NetworkProbe.probeWithChangeListener(context, callback);
                } else {
                    callback.onNetworkType(type);
                }
                break;
            }
            case 27: {
                Activity playerActivity = (Activity) target;
                ServerAuthCallback authCallback = (ServerAuthCallback) argument;
                try {
                    // The player id arrives asynchronously through a PlayGamesListener in mode 0
                    // that holds authCallback.
                    PlayGames.getPlayersClient(playerActivity).getCurrentPlayer()
                            .addOnCompleteListener(new PlayGamesListener(authCallback, (byte) 0));
                } catch (Exception e) {
                    ZLog.errorWithThrowable("PlayGamesAccess", "Couldn't request player id: ", e);
                    // If the request throws synchronously, the callback still receives null, so
                    // the caller gets exactly one answer on this path.
                    authCallback.onAuthResult(null);
                }
                break;
            }
            case 28: {
                PlayGamesAccessPoint accessPoint = (PlayGamesAccessPoint) target;
                Activity activity = (Activity) argument;
                try {
                    // An EventPoller in mode 22 is posted on the default EventBus before sign-in
                    // begins. If that post throws, sign-in is skipped and only the error is
                    // logged.
                    EventBus.getDefault().post(new EventPoller((byte) 22));

                    PlayGames.getGamesSignInClient(activity)
                            .signIn().addOnCompleteListener(new AccessPointSignInListener(accessPoint));
                } catch (Exception e) {
                    ZLog.errorWithThrowable("PlayGamesAccess", "Couldn't sign in: ", e);
                }
                break;
            }
            // Any opcode without its own case lands here and is treated as an achievements load.
            default: {
                Activity fetchActivity = (Activity) target;
                OnSuccessListener successListener = (OnSuccessListener) argument;

                try {
                    // load(false) does not force a reload, so cached achievement data may be
                    // returned. On success the result goes to successListener, wrapped in a
                    // NeftaInitCallback in mode 14. Failures go to an ErrorReporter in mode 2.
                    PlayGames.getAchievementsClient(fetchActivity)
                            .load(false)
                            .addOnSuccessListener(new NeftaInitCallback(successListener, (byte) 14))
                            .addOnFailureListener(new ErrorReporter((byte) 2));
                } catch (Exception e) {
                    // An exception thrown while starting the load is only logged; successListener
                    // is never called in that case.
                    ZLog.errorWithThrowable("Achievements", "Couldn't load achievements:", e);
                }
                break;
            }
        }
    }
}
