/*
 * Runs SDK installation against the shared SdkComponents: it saves the domain, host and key,
 * decides whether logging is on and sets up the logger, saves notification resources, fills
 * default request headers, stores in-app notification and orientation settings, evicts old cached
 * files, flushes queued events and registers activity lifecycle callbacks. Options are read by key
 * and type-checked, so a value of the wrong type is skipped or replaced by a default. The logger
 * config is published before the first install log line, and the cache manager is created on first
 * use and kept in the components.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class SdkInstaller implements Runnable {
    public final SdkComponents components;
    public final String sdkKey;
    public final String domainName;
    public final HashMap options;
    public final boolean debugLogging;
    public final Application application;
    public final HashMap extraConfig;

    public SdkInstaller(SdkComponents sdkComponents, String sdkKey, String domainName, HashMap options,
            boolean debugLogging, Application application, HashMap extraConfig) {
        this.components = sdkComponents;
        this.sdkKey = sdkKey;
        this.domainName = domainName;
        this.options = options;
        this.debugLogging = debugLogging;
        this.application = application;
        this.extraConfig = extraConfig;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SdkComponents sdkComponents = this.components;
        StorageHolder storageHolder = sdkComponents.storageHolder;
        LocalStorage localStorage = sdkComponents.localStorage;
        KeyValueStore keyValueStore = (KeyValueStore) localStorage.keyValueStore;
        // getClass() is called only to throw NullPointerException when storageHolder is null; the
        // payloadDecoder calls below do the same.
        storageHolder.getClass();
        String domain = this.domainName;
        // The limit of 2 splits at the first dot only: "a.b.c" gives domain "a" and host "b.c"; a
        // domain with no dot leaves no split[1] and throws.
        String[] split = domain.split("\\.", 2);
        LocalStorage storage = (LocalStorage) storageHolder.storage;
        storage.putString("domain", split[0].trim());
        storage.putString("host", split[1].trim());
        storage.sdkKey = this.sdkKey;
        HashMap options = this.options;
        Object enableLoggingOption = options.get("enableLogging");
        // Only a Boolean true turns logging on; a missing or non-Boolean value falls through to
        // the stored switch.
        boolean enableLogging = enableLoggingOption instanceof Boolean ? ((Boolean) enableLoggingOption).booleanValue() : false;
        boolean loggingEnabled;
        if (enableLogging) {
            loggingEnabled = true;
        } else {
            try {
                String string = keyValueStore.getString("enableLoggingViaWebchat");
                if (StringUtils.isEmpty(string) || !JsonUtils.isJsonObject(string)) {
                    loggingEnabled = false;
                } else {
                    JSONObject jSONObject = new JSONObject(string);
                    boolean enable = jSONObject.optBoolean("enable", false);
                    long startTime = jSONObject.optLong("startTime", 0L);
                    // Missing fields default to 0, so a switch without ttl is expired as soon as
                    // it is read. Example: startTime 1000, ttl 500, now 1600 gives 600, at least
                    // 500, so the key is removed and logging stays off.
                    long ttl = jSONObject.optLong("ttl", 0L);
                    // The logging switch set from webchat expires after its time-to-live.
                    if (System.currentTimeMillis() - startTime >= ttl) {
                        keyValueStore.remove("enableLoggingViaWebchat");
                        enable = false;
                    }
                    loggingEnabled = enable;
                }
            } catch (Exception e) {
                SdkLogger.logError("hsPerStore", "Error evaluating enableLogging json from webchat", e);
                // A stored value that fails to parse turns logging off instead of stopping
                // installation.
                loggingEnabled = false;
            }
        }
        sdkComponents.debugEnabled = loggingEnabled;
        LoggerConfig loggerConfig = new LoggerConfig();
        loggerConfig.enabled = loggingEnabled;
        boolean debugLogging = this.debugLogging;
        Application application = this.application;
        // The file logger, crash handler and debug notification are set up only when the
        // constructor flag and the logging decision are both true.
        if (debugLogging && loggingEnabled) {
            ArrayList entries = DebugLogger.entries;
            // Locale.US keeps the timestamp digits and separators fixed whatever the device
            // locale.
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(System.currentTimeMillis()));
            ExecutorService executor = Executors.newSingleThreadExecutor();
            loggerConfig.logger = new DebugLogger(application.getFilesDir(), format, Looper.getMainLooper().getThread().getId(), executor, debugLogging);
            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The previous default handler is passed to the new one before the new one replaces it
            // process-wide.
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(defaultUncaughtExceptionHandler, (byte) 0));
            NotificationManager2 debugNotifier = sdkComponents.notificationManager;
            Log.d("notifMngr", "Posting debug notification");
            debugNotifier.taskRunner.post(new NotificationTask(debugNotifier, (byte) 1));
        }
        // Set before the install log line below so that line already follows the new config.
        SdkLogger.config = loggerConfig;
        String configText = String.valueOf(this.extraConfig);
        sdkComponents.payloadDecoder.getClass();
        SdkLogger.logInfo("Helpshift", "Install called: Domain : " + domain + ", Config: " + configText + " SDK X Version: 10.5.0", null);
        PayloadDecoder payloadDecoder = sdkComponents.payloadDecoder;
        NotificationManager2 notificationManager2 = sdkComponents.notificationManager;
        Context appContext = (Context) payloadDecoder.context;
        String packageName = appContext.getPackageName();
        Object channelId = options.get("notificationChannelId");
        if (channelId instanceof String) {
            notificationManager2.storage.putString("notificationChannelId", (String) channelId);
        }
        // Each resource option takes either an Integer id, stored as is, or a String name looked
        // up in the app's own package, raw for sounds and drawable for icons; an unknown name
        // resolves to 0.
        Object soundId = options.get("notificationSoundId");
        if (soundId instanceof Integer) {
            notificationManager2.storage.putInt("notificationSoundId", ((Integer) soundId).intValue());
        } else if (soundId instanceof String) {
            int identifier = appContext.getResources().getIdentifier((String) soundId, "raw", packageName);
            notificationManager2.storage.putInt("notificationSoundId", identifier);
        }
        Object icon = options.get("notificationIcon");
        if (icon instanceof Integer) {
            notificationManager2.storage.putInt("notificationIcon", ((Integer) icon).intValue());
        } else if (icon instanceof String) {
            int identifier = appContext.getResources().getIdentifier((String) icon, "drawable", packageName);
            notificationManager2.storage.putInt("notificationIcon", identifier);
        }
        Object largeIcon = options.get("notificationLargeIcon");
        if (largeIcon instanceof Integer) {
            notificationManager2.storage.putInt("notificationLargeIcon", ((Integer) largeIcon).intValue());
        } else if (largeIcon instanceof String) {
            int identifier = appContext.getResources().getIdentifier((String) largeIcon, "drawable", packageName);
            notificationManager2.storage.putInt("notificationLargeIcon", identifier);
        }
        RequestHeaders requestHeaders = sdkComponents.requestHeaders;
        HashMap headers = (HashMap) requestHeaders.headers;
        HashMap defaults = (HashMap) requestHeaders.defaults;
        PayloadDecoder headerDecoder = (PayloadDecoder) requestHeaders.payloadDecoder;
        // Defaults hold SDK version, device model, app version, OS release and SDK type, which
        // stays "androidx" when sdkType is absent or empty, plus plugin and runtime versions only
        // when they are non-empty Strings.
        defaults.put("v", "10.5.0");
        defaults.put("dm", Build.MODEL);
        defaults.put("av", headerDecoder.getAppVersion());
        defaults.put("os", Build.VERSION.RELEASE);
        Object sdkType = options.get("sdkType");
        String sdkTypeValue = "androidx";
        if ((sdkType instanceof String) && StringUtils.isNotEmpty((String) sdkType)) {
            sdkTypeValue = (String) sdkType;
        }
        defaults.put("s", sdkTypeValue);
        Object pluginVersion = options.get("pluginVersion");
        if ((pluginVersion instanceof String) && StringUtils.isNotEmpty((String) pluginVersion)) {
            defaults.put("pv", (String) pluginVersion);
        }
        Object runtimeVersion = options.get("runtimeVersion");
        if ((runtimeVersion instanceof String) && StringUtils.isNotEmpty((String) runtimeVersion)) {
            defaults.put("rv", (String) runtimeVersion);
        }
        // Defaults are copied into headers first; rs and cc are added only to headers.
        headers.putAll(defaults);
        // rs joins the kernel version property and the build fingerprint with a colon.
        headers.put("rs", System.getProperty("os.version") + ":" + Build.FINGERPRINT);
        Context context = (Context) headerDecoder.context;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        // A missing telephony service gives an empty country, and an empty country adds no cc
        // header.
        String simCountryIso = telephonyManager == null ? "" : telephonyManager.getSimCountryIso();
        if (StringUtils.isNotEmpty(simCountryIso)) {
            headers.put("cc", simCountryIso);
        }
        Object inAppNotification = options.get("enableInAppNotification");
        // Unlike enableLogging, a missing or non-Boolean value here means enabled.
        boolean enableInAppNotification = inAppNotification instanceof Boolean ? ((Boolean) inAppNotification).booleanValue() : true;
        SharedPreferences.Editor edit = ((SharedPreferences) keyValueStore.prefs).edit();
        edit.putBoolean("enable_inapp_notificaiton", enableInAppNotification);
        // A failed commit is retried once; the second result is not checked.
        if (!edit.commit()) {
            edit.commit();
        }
        Object screenOrientation = options.get("screenOrientation");
        // -1 is stored when screenOrientation is missing or not an Integer.
        localStorage.putInt("screenOrientation", screenOrientation instanceof Integer ? ((Integer) screenOrientation).intValue() : -1);
        CacheManager cacheManager = sdkComponents.cacheManager;
        // The cache manager is built on first use over the app cache directory and saved in the
        // components so later runs reuse it.
        if (cacheManager == null) {
            String absolutePath = sdkComponents.appContext.getCacheDir().getAbsolutePath();
            cacheManager = new CacheManager(localStorage, absolutePath);
            sdkComponents.cacheManager = cacheManager;
        }
        LocalStorage cacheStorage = (LocalStorage) cacheManager.storage;
        long currentTimeMillis = System.currentTimeMillis();
        long lastEviction = ((KeyValueStore) cacheStorage.keyValueStore).getLong("last_helpcenter_cache_eviction_time");
        // Help center cache files older than 30 days are removed at most once every 7 days.
        if (lastEviction == 0L) {
            SharedPreferences.Editor editor = ((SharedPreferences) ((KeyValueStore) cacheStorage.keyValueStore).prefs).edit();
            editor.putLong("last_helpcenter_cache_eviction_time", currentTimeMillis);
            if (!editor.commit()) {
                editor.commit();
            }
        } else if (currentTimeMillis - lastEviction >= 604800000L) {
            SharedPreferences.Editor editor = ((SharedPreferences) ((KeyValueStore) cacheStorage.keyValueStore).prefs).edit();
            editor.putLong("last_helpcenter_cache_eviction_time", currentTimeMillis);
            if (!editor.commit()) {
                editor.commit();
            }
            FileUtils.deleteOlderThan(2592000000L, (String) cacheManager.cacheDir, "helpcenter");
        }
        // Notification files older than 7 days are deleted on every install, with no stored time
        // limiting how often.
        FileUtils.deleteOlderThan(604800000L, (String) sdkComponents.getSettings().endpoint, "notifications");
        sdkComponents.eventQueue.flush();
        FloorResult floorResult = new FloorResult(sdkComponents.notificationManager, sdkComponents.sessionTracker, sdkComponents.clock);
        LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(floorResult, sdkComponents.analytics);
        // Unregistering first removes any registration equal to the new callbacks, so repeated
        // installs do not register an equal object twice.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        String storedSdkVersion = keyValueStore.getString("sdkVersion");
        sdkComponents.payloadDecoder.getClass();
        // The version key is written only when the stored one is missing or differs from the
        // current SDK version.
        if (StringUtils.isEmpty(storedSdkVersion) || !storedSdkVersion.equals("10.5.0")) {
            localStorage.putString("sdkVersion", "10.5.0");
        }
    }
}
