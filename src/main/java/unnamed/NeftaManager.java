/*
 * Collects app and device details, keeps session counters in shared preferences, and tracks
 * foreground sessions through activity lifecycle callbacks. init builds a single static instance,
 * then starts a session on the main thread, or posts a task that does. startSession decides
 * whether a new session begins and may call sendInit, which applies backoff and queues the request
 * on the executor. Responses are parsed by applyInitResponse into the shared SessionState and
 * announced through notifyInit, while config responses reach their receiver on the main thread
 * through onConfigResponse. addCommonFields and the get*Json methods build the JSON parts that
 * outgoing requests share.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nefta.sdk.NeftaPlugin;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NeftaManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Set by the constructor; init only constructs while this is null, so later init calls reuse
     * the first instance.
     */
    public static NeftaManager instance;
    /**
     * hasConsent starts true and is read before the constructor runs; when it is already false
     * there, the stored value is never read and no user id is loaded.
     */
    public static boolean hasConsent = true, consentOverride, initialized, initBlocked, sessionBlocked;
    public static final HashMap optionsMap = new HashMap();
    /**
     * Thread-safe map copied into the "ext" object of every payload by addCommonFields; entries
     * such as install data, mediation version and transport are put here.
     */
    public static final ConcurrentHashMap extras = new ConcurrentHashMap();

    public final DeviceInfo deviceInfo;
    public final SessionState sessionState;

    public MediationListener mediationListener;

    public final Handler mainHandler;
    public final Context context;
    /**
     * Keyed by sessionNumber and filled only from fresh init responses, so each session keeps its
     * own context string.
     */
    public final HashMap<Integer, String> sessionContexts;
    public final ThreadPoolExecutor executor;
    public final ScheduledExecutorService scheduler;
    public final Timer timer;
    public final NetworkTools networkHelper;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor prefsEditor;

    /**
     * 0 means no init attempt yet in this session; sendInit sets 2000 when offline and otherwise
     * grows it 5000, 10000, 20000 ms up to 3600000.
     */
    public long retryDelay = 0;
    /**
     * startSession only calls sendInit once lastInitTime + retryDelay is not after the current
     * time.
     */
    public long lastInitTime;
    /**
     * Taken with tryLock, so a concurrent startSession skips the init attempt instead of waiting
     * for it.
     */
    public final ReentrantLock initLock = new ReentrantLock();
    public final ArrayList pendingTasks = new ArrayList();

    /**
     * A non-null connection blocks startSession from sending another init.
     */
    public HttpURLConnection connection;

    public NeftaManager(Context context, String appId, String uid) {
        instance = this;
        deviceInfo = new DeviceInfo();
        sessionState = new SessionState();
        // Defaults used until an init response supplies values; floorGtc and floorBftd match the
        // optInt fallbacks in applyInitResponse.
        sessionState.delays = new float[] { 2 };
        sessionState.floorGtc = 1000;
        sessionState.floorBftd = -1;

        mainHandler = new Handler(Looper.getMainLooper());

        this.context = context.getApplicationContext();
        sessionContexts = new HashMap<>();
        // No core threads, at most 15, idle ones end after 30 s; a SynchronousQueue holds nothing,
        // so when all 15 are busy a task goes to RejectedTaskHandler.
        executor = new ThreadPoolExecutor(0, 15, 30000, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>());
        executor.setRejectedExecutionHandler(new RejectedTaskHandler());

        scheduler = Executors.newScheduledThreadPool(4);
        timer = new Timer();
        networkHelper = new NetworkTools(this.context);

        deviceInfo.bundleId = this.context.getPackageName();
        // Kept as "0" when the package lookup below fails.
        deviceInfo.appVersion = "0";
        prefs = this.context.getSharedPreferences("Nefta", Context.MODE_PRIVATE);
        // One editor shared by all methods; its puts stay pending until some method calls apply.
        prefsEditor = prefs.edit();
        try {
            PackageManager pm = this.context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(deviceInfo.bundleId, 0);
            deviceInfo.appVersion = packageInfo.versionName;
            //If old prefs exists migrate it once
            if (!prefs.contains("nefta.sequenceNumber")) {
                // Copies the listed keys only when the current file lacks the sequence number and
                // the old file has it, so this runs at most once.
                SharedPreferences oldPrefs = this.context.getSharedPreferences(packageInfo.packageName + ".v2.playerprefs", Context.MODE_PRIVATE);
                if (oldPrefs.contains("nefta.sequenceNumber")) {
                    prefsEditor.putString("nefta.initResponsePref", oldPrefs.getString("nefta.initResponsePref", null));
                    prefsEditor.putInt("nefta.sequenceNumber", oldPrefs.getInt("nefta.sequenceNumber", 0));
                    prefsEditor.putInt("nefta.sessionNumber", oldPrefs.getInt("nefta.sessionNumber", 0));
                    prefsEditor.putLong("nefta.pauseTime", oldPrefs.getLong("nefta.pauseTime", 0));
                    prefsEditor.putLong("nefta.sessionDuration", oldPrefs.getLong("nefta.sessionDuration", 0));
                    prefsEditor.putString("nefta.user_id", oldPrefs.getString("nefta.user_id", null));
                    prefsEditor.putInt("nefta.adOpportunityId", oldPrefs.getInt("nefta.adOpportunityId", 0));
                    prefsEditor.apply();
                }
            }
            extras.put("install_time", packageInfo.firstInstallTime);
            String installPackageName = packageInfo.packageName;
            String installerPackageName = null;
            // API 30 and later uses install source info; older releases use the deprecated call. A
            // null installer leaves "install_package" unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installerPackageName = pm.getInstallSourceInfo(installPackageName).getInstallingPackageName();
            } else {
                //noinspection deprecation
                installerPackageName = pm.getInstallerPackageName(installPackageName);
            }
            if (installerPackageName != null) {
                extras.put("install_package", installerPackageName);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            ignored.getMessage();
        }
        sessionState.sequenceNumber = prefs.getInt("nefta.sequenceNumber", 0);
        sessionState.sessionNumber = prefs.getInt("nefta.sessionNumber", 0);
        sessionState.pauseTime = prefs.getLong("nefta.pauseTime", 0);
        sessionState.sessionDuration = prefs.getLong("nefta.sessionDuration", 0);
        // -1 marks that no session is running; startSession acts only on this value.
        sessionState.sessionStartTime = -1;

        if (hasConsent) {
            // consentOverride stores consent as true, written on the next apply; otherwise the
            // stored flag replaces the static one, defaulting to true.
            if (consentOverride) {
                prefsEditor.putBoolean("nefta.hasConsent", true);
            } else {
                hasConsent = prefs.getBoolean("nefta.hasConsent", true);
            }
            if (hasConsent) {
                sessionState.userId = prefs.getString("nefta.user_id", null);
            }
        }
        sessionState.adOpportunityId = prefs.getInt("nefta.adOpportunityId", 0);
        sessionState.appInstallToken = prefs.getString("nefta.appInstallToken", null);
        // Created once per install and persisted, so the token survives restarts; the put is
        // flushed by the next apply.
        if (sessionState.appInstallToken == null) {
            sessionState.appInstallToken = UUID.randomUUID().toString().toLowerCase(Locale.ROOT);
            prefsEditor.putString("nefta.appInstallToken", sessionState.appInstallToken);
        }

        deviceInfo.appId = appId;
        deviceInfo.clientId = uid;
        Locale locale = Locale.getDefault();
        deviceInfo.language = locale.getLanguage();
        deviceInfo.country = locale.getCountry();
        deviceInfo.model= Build.MODEL;
        deviceInfo.hardware = Build.HARDWARE;

        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        Point size = new Point();
        // getRealSize includes system bars, so width and height are the full pixel size in the
        // current orientation.
        display.getRealSize(size);
        deviceInfo.width = size.x;
        deviceInfo.height = size.y;
        deviceInfo.ppi = dm.densityDpi;
        deviceInfo.pixelRatio = dm.density;
        deviceInfo.make = Build.MANUFACTURER;
        deviceInfo.os = "Android";
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        // getOffset returns milliseconds for the current instant, daylight time included; for
        // example UTC+2 gives 7200000 / 1000 = 7200 seconds.
        deviceInfo.utcOffset = TimeZone.getDefault().getOffset(new Date().getTime()) / 1000;

        // Runs a SessionTimerTask every second, starting one second from now.
        timer.scheduleAtFixedRate(new SessionTimerTask(this, (byte) 1), 1000, 1000);
    }

    /**
     * Maps 1, 2, 3 to names; any other value, including 0, yields "uninitialized".
     */
    public static String adTypeName(int adType) {
        switch (adType) {
            case 1: return "banner";
            case 2: return "interstitial";
            case 3: return "rewarded";
        }

        return "uninitialized";
    }

    /**
     * Arguments are ignored after the first call. On the main thread the session starts at once
     * with force true and lifecycle callbacks are registered; elsewhere a StartTask is posted to
     * the main looper.
     */
    public static NeftaManager init(Context context, String appId, String uid, NeftaPlugin.OptimizationType optimizationType, MediationListener listener, String mediationVersion) {
        if (instance == null) {
            new NeftaManager(context, appId, uid);
            instance.mediationListener = listener;
            instance.deviceInfo.mediation = "applovin-max";
            instance.sessionState.optimizationType = optimizationType;
            extras.put("mediation_version", mediationVersion);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                instance.startSession(true);
                ((Application)instance.context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
            } else {
                instance.mainHandler.post(new StartTask(instance, (byte) 0));
            }
        }
        return instance;
    }
    /**
     * Ignored before init or when adType is outside 1..3; the timestamp is taken on the calling
     * thread, so queueing delay does not shift it.
     */
    public static void trackEvent(int adType, String category, String action, double gain, int precision) {
        if (instance != null) {
            if (1 <= adType && adType <= 3) {
                long now = System.currentTimeMillis();
                instance.executor.execute(new LogEventTask(precision, action, adType, now, category, gain));
            }
        }
    }

    public static String parseEndpoint(String name, JSONObject root) throws JSONException {
        if (root != null && root.has(name)) {
            String value = root.getString(name);
            if (!value.isEmpty()) {
                if (value.startsWith("http")) {
                    return value;
                } else {
                    return "https://" + value;
                }
            }
        }
        return null;
    }

    /**
     * opt_out is the inverse of hasConsent, and nuid is added only once a user id is known.
     */
    public final void addCommonFields(JSONObject data, int adType, boolean withPauseTime) throws JSONException {
        data.put("app_install_token", sessionState.appInstallToken);
        if (sessionState.userId != null) {
            data.put("nuid", sessionState.userId);
        }
        data.put("opt_out", !hasConsent);

        data.put("sdk_version", "4.7.1");
        if (deviceInfo.appId != null) {
            data.put("app_id", deviceInfo.appId);
        }
        if (deviceInfo.clientId != null) {
            data.put("client_id", deviceInfo.clientId);
        }
        data.put("platform", "android");
        data.put("bundle_id", deviceInfo.bundleId);
        data.put("app_version", deviceInfo.appVersion);
        data.put("event_sent_time", System.currentTimeMillis());
        String sessionContext = sessionContexts.get(sessionState.sessionNumber);
        if (sessionContext != null) {
            data.put("session_context", sessionContext);
        }

        JSONObject extra = null;
        if (!extras.isEmpty()) {
            // Builds "ext" from the entries present at this moment.
            extra = new JSONObject(extras);
            data.put("ext", extra);
        }

        // sessionPauseTime is set only in onActivityStopped, so 0 means no pause has been recorded
        // yet.
        if (withPauseTime && sessionState.sessionPauseTime > 0) {
            if (extra == null) {
                extra = new JSONObject();
                data.put("ext", extra);
            }
            extra.put("session_pause_time", sessionState.sessionPauseTime);
        }

        if (sessionState.featureContext != null) {
            data.put("feature_context", sessionState.featureContext);
        }

        if (sessionState.adProviderCountry != null && !sessionState.adProviderCountry.isEmpty()) {
            data.put("ad_provider_country", sessionState.adProviderCountry);
        }

        float batteryLevel = -1f;
        BatteryManager bm = (BatteryManager)context.getSystemService(Context.BATTERY_SERVICE);
        if(bm != null)
        {
            // Battery capacity is a percentage turned into a fraction, e.g. 57 becomes 0.57; -1
            // stays when the service is unavailable.
            batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f;
        }
        data.put("device_battery_level", batteryLevel);
    }
    /**
     * Short keys for device fields; the UTC offset is nested under "geo".
     */
    public final JSONObject getDeviceJson() throws JSONException {
        JSONObject device = new JSONObject();
        device.put("make", deviceInfo.make);
        device.put("model", deviceInfo.model);
        device.put("os", deviceInfo.os);
        device.put("osv", deviceInfo.osVersion);
        device.put("hwv", deviceInfo.hardware);
        device.put("w", deviceInfo.width);
        device.put("h", deviceInfo.height);
        device.put("ppi", deviceInfo.ppi);
        device.put("pxratio", deviceInfo.pixelRatio);
        device.put("language", deviceInfo.language);

        JSONObject geo = new JSONObject();
        geo.put("utcoffset", deviceInfo.utcOffset);
        device.put("geo", geo);
        return device;
    }
    public final JSONObject getSessionJson() throws JSONException {
        JSONObject session = new JSONObject();
        session.put("session_id", sessionState.sessionNumber);
        long sessionDuration;
        long now = System.currentTimeMillis();
        // Adds the running time only while a session is active and its start is in the past; e.g.
        // stored 60000 ms plus 10000 ms since start gives 70000, while -1 or a clock moved back
        // gives the stored value.
        if (0 < sessionState.sessionStartTime && sessionState.sessionStartTime < now) {
            sessionDuration = sessionState.sessionDuration + (now - sessionState.sessionStartTime);
        } else {
            sessionDuration = sessionState.sessionDuration;
        }
        session.put("session_duration", sessionDuration);
        return session;
    }
    public final JSONObject getLocaleJson() throws JSONException {
        JSONObject locale = new JSONObject();
        locale.put("locale", deviceInfo.language);
        locale.put("country", deviceInfo.country);
        locale.put("utcoffset", deviceInfo.utcOffset);
        return locale;
    }

    public final void startSession(boolean force) {
        // Does nothing while a session is already running.
        if (sessionState.sessionStartTime != -1) {
            return;
        }

        long now = System.currentTimeMillis();
        sessionState.sessionStartTime = now;
        // If the clock is earlier than the stored pause, the pause is pulled back so the gap is 0
        // and no new session begins.
        if (sessionState.sessionStartTime < sessionState.pauseTime) {
            sessionState.pauseTime = sessionState.sessionStartTime;
        }

        // More than 30 minutes since the last pause starts a new session
        boolean newSession = sessionState.sessionStartTime - sessionState.pauseTime > 1800000;
        // On a fresh install sequenceNumber 0 and pauseTime 0 make the gap huge; that first new
        // session only raises sequenceNumber to 1, and later ones raise sessionNumber and reset
        // retry state and adOpportunityId.
        if (newSession) {
            if (sessionState.sequenceNumber == 0) {
                sessionState.sequenceNumber++;
                prefsEditor.putInt("nefta.sequenceNumber", sessionState.sequenceNumber);
            } else {
                sessionState.sessionNumber++;
                prefsEditor.putInt("nefta.sessionNumber", sessionState.sessionNumber);

                lastInitTime = 0;
                sessionBlocked = false;
                retryDelay = 0;
                sessionState.adOpportunityId = 0;
                prefsEditor.putInt("nefta.adOpportunityId", 0);
            }
            // Accumulated duration restarts for both kinds of new session.
            sessionState.sessionDuration = 0;
        }

        // Lifecycle starts pass false, so from there init is only attempted when a new session
        // begins.
        if (force || newSession) {
            if (initLock.tryLock()) {
                if (!initBlocked) {
                    long initTime = System.currentTimeMillis();
                    // Skips when a request is in flight or the backoff since the last attempt has
                    // not passed.
                    if (connection == null && lastInitTime + retryDelay <= initTime) {
                        sendInit(initTime);
                    }
                }
                initLock.unlock();
            }
        }

        // The start time is saved as pauseTime, so if the process dies without a stop, the next
        // gap is measured from this start; apply also flushes earlier puts.
        prefsEditor.putLong("nefta.pauseTime", sessionState.sessionStartTime);
        prefsEditor.apply();
    }
    /**
     * Endpoints and delays are reset first, so fields missing from the response clear old values;
     * isStored marks a cached response from preferences. A JSON error keeps whatever was parsed
     * before it, and an InitResponse is returned in every case.
     */
    public final InitResponse applyInitResponse(String data, boolean isStored) {
        float[] delays = new float[] { 2 };
        sessionState.delays = delays;
        sessionState.insightsUrl = null;
        sessionState.mediationRequestUrl = null;
        sessionState.mediationResponseUrl = null;
        sessionState.mediationImpressionUrl = null;
        sessionState.mediationClickUrl = null;

        if (data != null && !data.isEmpty()) {
            try {
                JSONObject root = new JSONObject(data);

                JSONObject networkConfigurations = root.optJSONObject("timeouts");
                if (networkConfigurations != null) {
                    int connectTimeout = networkConfigurations.optInt("connect", 0);
                    if (connectTimeout > 0) {
                        // Seconds become static milliseconds shared by all requests, e.g. 5
                        // becomes 5000; 0 or absent keeps the previous value.
                        NetworkTools.connectTimeout = connectTimeout * 1000;
                    }
                    int readTimeout = networkConfigurations.optInt("read", 0);
                    if (readTimeout > 0) {
                        NetworkTools.readTimeout = readTimeout * 1000;
                    }
                }
                JSONObject endpoints = root.optJSONObject("service_endpoints");
                sessionState.insightsUrl = parseEndpoint("insights", endpoints);
                sessionState.mediationRequestUrl = parseEndpoint("external_mediation_request", endpoints);
                sessionState.mediationResponseUrl = parseEndpoint("external_mediation_response", endpoints);
                sessionState.mediationImpressionUrl = parseEndpoint("external_mediation_impression", endpoints);
                sessionState.mediationClickUrl = parseEndpoint("external_mediation_click", endpoints);

                if (hasConsent) {
                    // optString yields "" when "nuid" is absent, so the stored id becomes empty
                    // rather than null.
                    sessionState.userId = root.optString("nuid");
                    prefsEditor.putString("nefta.user_id", sessionState.userId);
                }

                if (!isStored) {
                    //Feature context and session context are only taken from a fresh response
                    sessionState.featureContext = root.optJSONObject("feature_context");
                    String sessionContext = root.optString("session_context");
                    // An empty string means no context was sent, so no entry is stored.
                    if (!sessionContext.isEmpty()) {
                        sessionContexts.put(sessionState.sessionNumber, sessionContext);
                    }
                }

                JSONObject floorPriceInsights = root.optJSONObject("floor_price_insights");
                if (floorPriceInsights != null) {
                    JSONArray delay = floorPriceInsights.optJSONArray("delays");
                    if (delay != null) {
                        int jsonLength = delay.length();
                        // An empty or missing array keeps the default delays of {2}.
                        if (jsonLength > 0) {
                            sessionState.delays = new float[jsonLength];
                            for (int i = 0; i < delay.length(); i++) {
                                sessionState.delays[i] = (float) delay.getDouble(i);
                            }
                        }
                    }
                    if (floorPriceInsights.has("timeout")) {
                        floorPriceInsights.optDouble("timeout");
                    }

                    // Updated only when floor price insights are present; they are not reset
                    // above, so earlier values otherwise remain.
                    sessionState.floorGtc = floorPriceInsights.optInt("gtc", 1000);
                    sessionState.floorBftd = floorPriceInsights.optInt("bftd", -1);
                }

                JSONObject mediationOptions = root.optJSONObject("mediation_options");
                if (mediationOptions != null) {
                    JSONObject firstResponseReceivedTimeouts = mediationOptions.optJSONObject("first_response_received_timeout");
                    if (firstResponseReceivedTimeouts != null) {
                        // getInt throws when either key is missing, and the catch then skips the
                        // optimized-session and debug fields below.
                        sessionState.interstitialTimeout = firstResponseReceivedTimeouts.getInt("interstitial");
                        sessionState.rewardedTimeout = firstResponseReceivedTimeouts.getInt("rewarded");
                    }
                }

                sessionState.optimizedSession = root.optBoolean("is_session_optimized");

                // Reset on every parse that gets this far, so debug data is on only while the
                // latest response enables it.
                sessionState.enableDebugData = false;
                JSONObject neftaOptions = root.optJSONObject("nefta_options");
                if (neftaOptions != null) {
                    sessionState.enableDebugData = neftaOptions.optBoolean("enable_debug_data");
                }
            } catch (JSONException exception) {
                exception.toString();
            }
        }
        final InitResponse initResponse = new InitResponse();
        initResponse.nuid = sessionState.userId;
        initResponse.isSessionOptimized = sessionState.optimizedSession;
        return initResponse;
    }
    /**
     * A bundle is posted to the target even on HTTP errors or bad JSON, so the caller always gets
     * a callback. Flag 1 (churn) takes priority, and only the first matching flag of 2, 4 or 8 is
     * handled.
     */
    public final void onConfigResponse(ConfigRequest request, int responseCode, String response) {
        ConfigReceiver target = (ConfigReceiver)request.target;
        int requestConfig = request.flags;

        ConfigBundle bundle = new ConfigBundle((byte) 4);
        if (responseCode == HttpURLConnection.HTTP_OK) {
            if (response != null && !response.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(response);
                    FloorPriceConfig floorPriceConfig = (FloorPriceConfig)request.config;
                    if ((requestConfig & 1) == 1) {
                        JSONObject jsonChurnPrediction = json.optJSONObject("churn");
                        // Missing probabilities default to 0.0; nothing is parsed when there is no
                        // target.
                        if (jsonChurnPrediction != null && target != null) {
                            double d1 = jsonChurnPrediction.optDouble("d1_probability", 0.0);
                            double d3 = jsonChurnPrediction.optDouble("d3_probability", 0.0);
                            double d7 = jsonChurnPrediction.optDouble("d7_probability", 0.0);
                            double d14 = jsonChurnPrediction.optDouble("d14_probability", 0.0);
                            double d30 = jsonChurnPrediction.optDouble("d30_probability", 0.0);
                            bundle.churn = new ChurnPrediction(d1, d3, d7, d14, d30, jsonChurnPrediction.optString("probability_confidence"));
                        }
                    } else {
                        JSONObject jsonFloorPrice = json.optJSONObject("floor_price");
                        if (jsonFloorPrice != null) {
                            if ((requestConfig & 2) == 2) {
                                JSONObject jsonBanner = jsonFloorPrice.optJSONObject("banner_configuration");
                                if (jsonBanner != null) {
                                    floorPriceConfig.parse(jsonBanner);
                                    // Banner sets only the general floor price, while interstitial
                                    // and rewarded also set their own field.
                                    bundle.floorPrice = floorPriceConfig;
                                }
                            } else if ((requestConfig & 4) == 4) {
                                JSONObject jsonInterstitial = jsonFloorPrice.optJSONObject("interstitial_configuration");
                                if (jsonInterstitial != null) {
                                    floorPriceConfig.parse(jsonInterstitial);
                                    bundle.interstitialFloorPrice = floorPriceConfig;
                                    bundle.floorPrice = floorPriceConfig;
                                }
                            } else if ((requestConfig & 8) == 8) {
                                JSONObject jsonRewarded = jsonFloorPrice.optJSONObject("rewarded_configuration");
                                if (jsonRewarded != null) {
                                    floorPriceConfig.parse(jsonRewarded);
                                    bundle.rewardedFloorPrice = floorPriceConfig;
                                    bundle.floorPrice = floorPriceConfig;
                                }
                            }
                        }
                    }
                } catch (JSONException exception) {
                    exception.getMessage();
                }
            }
        }
        if (target != null) {
            mainHandler.post(new DispatchTask(target, bundle, (byte) 21));
        }
    }

    public final void sendInit(long now) {
        // The attempt time is recorded first, so an offline check also delays the next try through
        // retryDelay.
        lastInitTime = now;
        String errorInternetReason = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) networkHelper.connectivityManager;
        if (connectivityManager != null) {
            Network nw = connectivityManager.getActiveNetwork();
            if (nw == null) {
                errorInternetReason = "no network";
            } else {
                NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(nw);
                if (actNw == null) {
                    errorInternetReason = "no network capabilities";
                } else {
                    // Transport bitmask: wifi 1, cellular 2, ethernet 4, VPN 8; e.g. a VPN over
                    // wifi gives 9.
                    int transportFlag = 0;
                    if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        transportFlag = 1;
                    }
                    if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        transportFlag += 2;
                    }
                    if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        transportFlag += 4;
                    }
                    if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        transportFlag += 8;
                    }
                    extras.put("transport", transportFlag);
                }
            }
        }
        // Offline: no request is sent and the next attempt may come after 2 s.
        if (errorInternetReason != null) {
            retryDelay = 2000;
            "Init call canceled: ".concat(errorInternetReason);
            return;
        }
        // Backoff doubles from 5000 ms; after 2560000 the next doubling, 5120000, is capped at
        // 3600000. It returns to 0 only when a new session begins.
        if (retryDelay == 0) {
            retryDelay = 5000;
        } else {
            retryDelay *= 2;
            if (retryDelay > 3600000) retryDelay = 3600000;
        }
        // The request itself runs as a StartTask on the executor.
        executor.execute(new StartTask(this, (byte) 1));
    }

    public final void notifyInit(InitResponse initResponse) {
        if (initResponse == null) {
            // A null response means falling back to the cached one in preferences, parsed as
            // stored, so session and feature contexts are not taken from it.
            initResponse = applyInitResponse(prefs.getString("nefta.initResponsePref", null), true);
        }
        if (mediationListener != null) {
            // The listener is called on the main thread; initialized becomes true whether or not a
            // listener exists.
            mainHandler.post(new DispatchTask(this, initResponse, (byte) 20));
        }
        initialized = true;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Only leaves the initial -1 state. A first create sets 0, so the following start makes 1;
        // its startSession does nothing while the session that init started is running.
        if (activityCount == -1) {
            activityCount = 0;
        }
    }

    /**
     * -1 means no lifecycle event has been seen yet.
     */
    public int activityCount = -1;
    /**
     * Remembers that the last stop was a configuration change, so the matching restart is not
     * counted either.
     */
    public boolean changingConfigs = false;
    @Override
    public final void onActivityStarted(Activity activity) {
        if (!changingConfigs) {
            int count = activityCount;
            if (count == -1) {
                count = 1;
                activityCount = count;
            } else {
                count++;
                activityCount = count;
            }
            // Only the move to exactly one started activity starts a session.
            if (count == 1) {
                startSession(false);
            }
        }
    }
    @Override
    public final void onActivityResumed(Activity activity) {
    }
    @Override
    public final void onActivityPaused(Activity activity) {
    }
    @Override
    public final void onActivityStopped(Activity activity) {
        // A stop caused by recreation is not counted, keeping the count balanced with the
        // uncounted restart.
        changingConfigs = activity.isChangingConfigurations();
        if (!changingConfigs) {
            activityCount--;
            // Clamped at 0 so extra stops cannot go negative; only the last visible activity
            // stopping pauses the session.
            if (activityCount <= 0) {
                activityCount = 0;
            } else {
                return;
            }
            // Records the pause, adds the elapsed time to the duration, marks the session stopped
            // and persists both values.
            if (sessionState.sessionStartTime != -1) {
                long now = System.currentTimeMillis();
                sessionState.pauseTime = now;
                sessionState.sessionPauseTime = now;
                sessionState.sessionDuration += now - sessionState.sessionStartTime;
                sessionState.sessionStartTime = -1;
                prefsEditor.putLong("nefta.pauseTime", now);
                prefsEditor.putLong("nefta.sessionDuration", sessionState.sessionDuration);
                prefsEditor.apply();
            }
        }
    }
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
