/*
 * Defers one of many small jobs until a thread or handler runs it. Each job needs up to three
 * untyped arguments, and a byte tag picks which job to do. run() switches on the tag, casts first,
 * second and third to the types that branch expects, and then does the work. Jobs include
 * forwarding player events, calling SDK helpers, releasing an audio track, scheduling a transport
 * event, launching a billing flow, building the Helpshift components and caching a notification
 * resource. The tag and the argument order must match the chosen branch, or the casts throw
 * ClassCastException when the task runs. Kind 12 also reads scheduleCallback, which the
 * four-argument constructor sets.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.be.video.AndroidVideoPlayer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.ironsource.B2;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.LogEntry;
import com.ixvotix.core.adsource.AndroidAbstractInterstitialAdSource;
import com.zf3.billing.google.GoogleIapManager;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.helpshift.AndroidHelpshiftDelegate;

import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdsFormat;
import io.bidmachine.BidMachine;
import io.bidmachine.BidTokenCallback;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Holds no mutable state of its own apart from scheduleCallback, so one instance can be posted
 * once and run later on whatever thread picks it up; the branch chosen decides which locks are
 * taken.
 */
public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case; any other value, including
     * a negative byte, goes to the default branch and is read as a package-availability check.
     */
    public final byte kind;
    /**
     * Positional arguments whose types depend on kind; for example, kind 7 expects an AudioTrack
     * here, kind 21 a GoogleIapManager. They are final, so the work is fixed at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Read only by the kind-12 branch, where every path, success or failure, calls onSchedule on
     * it, so it must be non-null before such a task runs.
     */
    public ScheduleCallback scheduleCallback;

    /**
     * The tag comes last, after the three arguments. For example, new DispatchTask2(track,
     * handler, sessionTask, (byte) 7) releases track and then posts the session task to handler.
     */
    public DispatchTask2(Object firstValue, Object secondValue, Object thirdValue, byte kindValue) {
        kind = kindValue;
        first = firstValue;
        second = secondValue;
        third = thirdValue;
    }

    /**
     * This constructor always produces kind 12. The context goes into second and the event into
     * third, matching the casts in case 12; the callback hears how scheduling ended.
     */
    public DispatchTask2(a81 runtime, kw context, ScheduleCallback callback, sv event) {
        kind = 12;
        first = runtime;
        second = context;
        third = event;
        scheduleCallback = callback;
    }

    /**
     * Runs for kind 18. If no metrics manager can be obtained for the context, it only logs a
     * warning. Otherwise the manager is added as an analytics listener, and its current session id
     * is stored in the holder. Kind 17 does the same with different argument types.
     */
    private final void attachMediaMetrics() {
        Context context = (Context) first;
        InterstitialFormat interstitialFormat = (InterstitialFormat) second;
        SessionHolder sessionHolder = (SessionHolder) third;
        ji3 mediaMetricsManager = ji3.obtain(context);
        if (mediaMetricsManager == null) {
            PlayerLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
        } else {
            interstitialFormat.analyticsCollector.listenerSet.add(mediaMetricsManager);
            LogSessionId logSessionId = mediaMetricsManager.currentSessionId();
            // The session id is written while holding the holder's monitor, so code that also
            // synchronizes on the holder reads it whole.
            synchronized (sessionHolder) {
                sessionHolder.logSessionIdHolder.setLogSessionId(logSessionId);
            }
        }
    }

    /**
     * Runs for kind 20. It runs the cache task on the calling thread, then removes the task's key
     * from the token map for the given format.
     */
    private final void removeCachedToken() {
        TokenCache tokenCache = (TokenCache) first;
        CacheTask cacheTask = (CacheTask) second;
        AdsFormat adsFormat = (AdsFormat) third;
        // The task runs before tokenKey is read, so the removal uses whatever key the task left
        // after running.
        cacheTask.run();
        String str = (String) cacheTask.tokenKey;
        // The per-format map is read and changed under tokenCache.lock. If no map exists yet for
        // the format, nothing is removed.
        synchronized (tokenCache.lock) {
            Map map = (Map) tokenCache.tokensByFormat.get(adsFormat);
            if (map != null) {
                map.remove(str);
            }
        }
    }

    /**
     * Runs for kind 25 and has two phases: a migration of legacy data, done at most once, and then
     * the building of all Helpshift components from config and the application. Later components
     * take earlier ones as arguments, so the construction order below is needed; moving a step up
     * can hand a constructor a field that is still null.
     */
    private final void initHelpshiftSdk() {
        HelpshiftComponents helpshiftComponents = (HelpshiftComponents) first;
        Application application = (Application) second;
        HashMap config = (HashMap) third;

        // 1. Migration from Native SDK to SDK X
        HelpshiftMigrator helpshiftMigrator = helpshiftComponents.migrator;
        // The whole migration check and run hold the migrator's monitor, so two concurrent inits
        // cannot migrate at the same time.
        synchronized (helpshiftMigrator) {
            boolean shouldMigrate;
            try {
                // A missing migration_state reads as 0. Migration runs only when the legacy
                // key-value database exists and the state is still 0; afterwards the state is 1 or
                // -1, so later inits skip it.
                int migrationState = ((SharedPreferences) helpshiftMigrator.preferences).getInt("migration_state", 0);
                shouldMigrate = helpshiftMigrator.databaseExists("__hs__db_support_key_values") && migrationState == 0;
                if (!shouldMigrate) {
                    HelpshiftLog.warn("Helpshift_Migrator", "Migration not required, skipping");
                }
            } catch (Exception ex) {
                // An error while checking is treated as nothing to migrate. The stored state is
                // not changed, so the next init checks again.
                shouldMigrate = false;
                HelpshiftLog.warn("Helpshift_Migrator", "Error checking shouldMigrate. Skipping");
            }
            if (shouldMigrate) {
                // try-with-resources closes both database helpers, even when a migration step
                // throws.
                try (LegacyDatabaseHelper legacyDatabaseHelper = new LegacyDatabaseHelper((Context) helpshiftMigrator.context, "__hs__db_support_key_values", null, 1, (byte) 0);
                     LegacyDatabaseHelper legacyDatabaseHelper2 = new LegacyDatabaseHelper((Context) helpshiftMigrator.context, "__hs_db_helpshift_users", null, 2, (byte) 1)) {

                    int attempt = 0;
                    boolean keyValuesMigrated = false;
                    boolean userDataMigrated = false;
                    boolean analyticsIdMigrated = false;
                    // Up to three attempts; stop as soon as every step succeeded
                    while (attempt < 3) {
                        // attemptCount lives on the migrator, so it keeps counting across every
                        // init in the process, not only within this loop.
                        ++helpshiftMigrator.attemptCount;
                        // Every attempt reruns all three steps, even ones that already succeeded.
                        // If only the analytics step fails twice and then succeeds, each step runs
                        // three times and the loop leaves with attempt at 2.
                        keyValuesMigrated = helpshiftMigrator.migrateKeyValues(legacyDatabaseHelper);
                        userDataMigrated = helpshiftMigrator.migrateUserData(legacyDatabaseHelper2);
                        helpshiftMigrator.logStep("User data migration", userDataMigrated);
                        helpshiftMigrator.recordStep("User Data : ", userDataMigrated);
                        analyticsIdMigrated = helpshiftMigrator.migrateAnalyticsIds(legacyDatabaseHelper2);
                        helpshiftMigrator.logStep("Legacy analytics event ID data migration", analyticsIdMigrated);
                        helpshiftMigrator.recordStep("Legacy Analytics Id : ", analyticsIdMigrated);
                        if (keyValuesMigrated && userDataMigrated && analyticsIdMigrated) {
                            break;
                        }
                        // attempt grows only after a failed round, so three failures end the loop
                        // with at least one flag still false.
                        ++attempt;
                        ((NetworkTools) helpshiftMigrator.logger).error("Native SDK to SDK X migration failed! Attempt : " + attempt, null);
                    }
                    // Only the flags from the last round count. Three failed rounds give -1; a
                    // clean second round gives 1.
                    final int state = keyValuesMigrated && userDataMigrated && analyticsIdMigrated ? 1 : -1;
                    helpshiftMigrator.applyMigrationState(state);
                    // The state is applied and tracked before it is stored with commit(), which
                    // writes synchronously. Any exception from here on skips the write, and the
                    // stored state stays 0.
                    helpshiftMigrator.trackMigrationState(state);
                    ((SharedPreferences) helpshiftMigrator.preferences).edit().putInt("migration_state", state).commit();
                } catch (Exception ex) {
                    ((NetworkTools) helpshiftMigrator.logger).error("Migration failed with exception", ex);
                }
            }
        }

        // 2. Initialize Helpshift components

        // Shared scheduled executor
        StringUtils.executor = Executors.newSingleThreadScheduledExecutor();

        // IdentityLoginTask initialization
        final Object identityCompanion = IdentityLoginTask.Companion;
        // This one storage object is passed to most components built below, so they all share the
        // same persisted data.
        final LocalStorage storage = helpshiftComponents.storage;
        final IdentityLoginTask identityLoginTask = new IdentityLoginTask(application, storage);
        // Stored at once, because the components built next read helpshiftComponents.identityTask.
        helpshiftComponents.identityTask = identityLoginTask;

        // AppSettingsProvider initialization
        helpshiftComponents.appSettingsProvider = new AppSettingsProvider(storage);

        // ApiClient initialization
        helpshiftComponents.apiClient = new ApiClient(storage, (byte) 28);

        // EventPoller initialization
        helpshiftComponents.eventPoller = new EventPoller((byte) 7);

        // UserDataStore initialization
        final UserDataStore userDataStore = new UserDataStore();
        // UserDataStore gets its maps and dependencies through direct field assignment rather than
        // through a constructor.
        userDataStore.identityMap = new HashMap<>();
        userDataStore.propertyMap = new HashMap<>();
        userDataStore.storage = storage;
        userDataStore.identityTask = identityLoginTask;
        helpshiftComponents.userDataStore = userDataStore;

        // Anonymous login task initialization
        final PlatformServices services = helpshiftComponents.services;
        // A second IdentityLoginTask, built with the no-argument constructor, whose only
        // dependency set here is the platform services.
        final IdentityLoginTask anonymousLoginTask = new IdentityLoginTask();
        anonymousLoginTask.services = services;
        helpshiftComponents.anonymousLoginTask = anonymousLoginTask;

        // CredentialLoginTask initialization
        final CredentialLoginTask credentialLoginTask = new CredentialLoginTask();
        // CredentialLoginTask is reused below for the polling-status manager and the
        // issue-attachment controller. Each instance puts different objects into the same six
        // fields, so what a field holds depends on which instance it is.
        credentialLoginTask.state = helpshiftComponents.identityTask;
        credentialLoginTask.dependency = helpshiftComponents.storage;
        credentialLoginTask.provider = services;
        credentialLoginTask.handler = anonymousLoginTask;
        credentialLoginTask.source = helpshiftComponents.eventPoller;
        credentialLoginTask.client = helpshiftComponents.apiClient;
        helpshiftComponents.credentialLoginTask = credentialLoginTask;

        // AdController creation
        final Object adControllerCompanion = AdController.Companion;
        // AdController takes every component built so far. Its session manager, notification
        // poller, sync runner and notification router are set afterwards, because those objects
        // take the controller themselves.
        final AdController adController = new AdController(helpshiftComponents.storage, helpshiftComponents.credentialLoginTask, helpshiftComponents.apiClient, helpshiftComponents.services, helpshiftComponents.eventPoller, helpshiftComponents.identityTask, helpshiftComponents.anonymousLoginTask, helpshiftComponents.userDataStore);
        helpshiftComponents.adController = adController;

        // SessionManager initialization
        final SessionManager sessionManager = new SessionManager(application, helpshiftComponents.identityTask, adController, helpshiftComponents.storage, helpshiftComponents.services, helpshiftComponents.appSettingsProvider);
        helpshiftComponents.sessionManager = sessionManager;
        // The back reference closes the cycle between controller and session manager. Code in the
        // controller that reaches the session manager before this line would see the field unset.
        helpshiftComponents.adController.sessionManager = sessionManager;

        // ConversationStore initialization
        final ConversationStore conversationStore = new ConversationStore();
        conversationStore.pendingItems = new ArrayList<>();
        conversationStore.storage = storage;
        conversationStore.userDataStore = helpshiftComponents.userDataStore;
        conversationStore.identityTask = helpshiftComponents.identityTask;
        conversationStore.adController = helpshiftComponents.adController;
        conversationStore.listeners = new ArrayList<>();
        helpshiftComponents.conversationStore = conversationStore;
        // The session manager gets the conversation store only after that store has been given the
        // controller and the user data store.
        helpshiftComponents.sessionManager.conversationStore = helpshiftComponents.conversationStore;

        // NotificationRouter initialization
        final NotificationRouter notificationRouter = new NotificationRouter(helpshiftComponents.identityTask, helpshiftComponents.storage, helpshiftComponents.apiClient, helpshiftComponents.adController, helpshiftComponents.sessionManager, helpshiftComponents.eventPoller, helpshiftComponents.anonymousLoginTask);

        // NotificationPollingManager initialization
        final ScheduledThreadPoolExecutor schedulerExecutor = new ScheduledThreadPoolExecutor(1, new LabeledThreadFactory("notif_poller"));
        final PollingConfig pollingConfig = new PollingConfig();
        // The initial interval and the step are both 5000 and the maximum is 60000, twelve times
        // either. How they are applied is decided by NotificationPollingManager.
        pollingConfig.initialInterval = 5000;
        pollingConfig.maxInterval = 60000;
        pollingConfig.intervalStep = 5000;
        final NotificationPollingManager notificationPollingManager = new NotificationPollingManager(notificationRouter, helpshiftComponents.adController, pollingConfig, schedulerExecutor);
        // The poller is stored both in the component holder and on the controller, so both refer
        // to the same instance.
        final ScheduledPoller scheduledPoller = new ScheduledPoller(notificationPollingManager, helpshiftComponents.adController, (byte) 8);
        helpshiftComponents.scheduledPoller = scheduledPoller;
        helpshiftComponents.adController.notificationPoller = scheduledPoller;

        // ScheduledTaskRunner initialization
        final ScheduledThreadPoolExecutor syncExecutor = new ScheduledThreadPoolExecutor(1, new LabeledThreadFactory("usrmngr_datasync_poller"));
        // The data-sync task captures the whole component holder and runs on its own single-thread
        // scheduled executor, separate from the notification poller's.
        final IntegerSliderCallback integerSliderCallback = new IntegerSliderCallback(helpshiftComponents, (byte) 1);
        final ScheduledTaskRunner scheduledTaskRunner = new ScheduledTaskRunner(0);
        scheduledTaskRunner.executor = syncExecutor;
        scheduledTaskRunner.task = integerSliderCallback;
        helpshiftComponents.adController.syncRunner = scheduledTaskRunner;

        // Polling status initialization
        helpshiftComponents.adController.dispatch("user_init");
        helpshiftComponents.adController.notificationRouter = notificationRouter;
        // Here the fields hold the identity task, the controller, storage, the user data store,
        // the services and the event poller, unlike in the earlier credential task.
        final CredentialLoginTask pollingStatusManager = new CredentialLoginTask();
        pollingStatusManager.dependency = helpshiftComponents.identityTask;
        pollingStatusManager.state = helpshiftComponents.adController;
        pollingStatusManager.provider = helpshiftComponents.storage;
        pollingStatusManager.source = helpshiftComponents.userDataStore;
        pollingStatusManager.client = helpshiftComponents.services;
        pollingStatusManager.handler = helpshiftComponents.eventPoller;
        helpshiftComponents.pollingStatusManager = pollingStatusManager;
        helpshiftComponents.sessionManager.pollingStatus = pollingStatusManager;
        // The metadata is built last in this group, after the session manager has its conversation
        // store and polling status.
        helpshiftComponents.sessionManager.metaData = helpshiftComponents.createMetaData();

        // Remaining controllers
        final Object backgroundTaskCompanion = BackgroundTaskHandler.Companion;
        helpshiftComponents.backgroundTaskHandler = new BackgroundTaskHandler(helpshiftComponents.conversationStore, (byte) 23);
        final CredentialLoginTask issueAttachmentController = new CredentialLoginTask();
        // In this instance the state field holds a fresh ConcurrentHashMap instead of a login
        // task.
        issueAttachmentController.state = new ConcurrentHashMap<>();
        issueAttachmentController.dependency = helpshiftComponents.storage;
        issueAttachmentController.provider = notificationRouter;
        issueAttachmentController.source = helpshiftComponents.adController;
        issueAttachmentController.client = helpshiftComponents.anonymousLoginTask;
        issueAttachmentController.handler = helpshiftComponents.services;
        helpshiftComponents.issueAttachmentController = issueAttachmentController;
        final Object userPropertyCompanion = UserPropertyStore.Companion;
        final UserPropertyStore userPropertyStore = new UserPropertyStore();
        userPropertyStore.identityTask = helpshiftComponents.identityTask;
        userPropertyStore.properties = new HashMap<>();
        helpshiftComponents.userPropertyStore = userPropertyStore;
        helpshiftComponents.activityTracker = new ActivityTracker();

        // Lifecycle tracker initialization
        final Object value = config.get("manualLifecycleTracking");
        // Manual tracking is chosen only when the value is a Boolean true. A missing key, null, or
        // a String "true" all lead to automatic tracking.
        final boolean manualLifecycleTracking = value instanceof Boolean && (boolean) value;
        // The platform singleton is created on first use and then reused by later inits.
        HelpshiftPlatform instance = HelpshiftPlatform.instance;
        if (instance == null) {
            instance = new HelpshiftPlatform();
            HelpshiftPlatform.instance = instance;
        }
        final LifecycleObserverFactory lifecycleObserverFactory = new LifecycleObserverFactory(helpshiftComponents);
        // A lifecycle tracker is installed only when none exists yet. A later init with a
        // different manualLifecycleTracking value keeps the first tracker.
        if (instance.lifecycleTracker == null) {
            if (manualLifecycleTracking) {
                instance.lifecycleTracker = new ManualLifecycleTracker(lifecycleObserverFactory);
            }
            else {
                final ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(lifecycleObserverFactory);
                // The automatic tracker starts in the not-resumed state, and then its callbacks
                // are registered with the application.
                tracker.resumed = false;
                application.unregisterActivityLifecycleCallbacks(tracker);
                application.registerActivityLifecycleCallbacks(tracker);
                instance.lifecycleTracker = tracker;
            }
        }
    }

    @Override
    public final void run() {
        // Each case reads the fields in a fixed order of types. The order in the call can differ
        // from the field order, as in kinds 4, 21 and 28.
        switch (kind) {
            case 0:
                final PlayerEventSource videoPlayer = (PlayerEventSource) first;
                final PlayerEvent event = (PlayerEvent) second;
                final PlayerEventData data = (PlayerEventData) third;
                // If no sink is attached, the event is dropped without error.
                final PlayerEventSink sink = videoPlayer.eventSink;
                if (sink != null) {
                    sink.onEvent(videoPlayer, event, data);
                }
                break;
            case 1:
                AnalyticsClient.d((Sdk.SDKError.Reason) first, (String) second, (LogEntry) third);
                break;
            case 2:
                AndroidAbstractInterstitialAdSource.d((AndroidAbstractInterstitialAdSource) first, second, third);
                break;
            case 3:
                AndroidVideoPlayer.i((AndroidVideoPlayer) first, (Surface) second, (SurfaceTexture) third);
                break;
            case 4:
                // The ad is taken from third and the listener from second, the opposite of kind 5,
                // where the listener is third.
                AppLovinAdServiceImpl.f((AppLovinAdServiceImpl) first, (AppLovinAd) third, (AppLovinAdLoadListener) second);
                break;
            case 5:
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) first, (AppLovinError) second, (AppLovinAdLoadListener) third);
                break;
            case 6:
                AssetDownloader.a((DownloadRequest) first, (AssetDownloader) second, (AssetDownloadListener) third);
                break;
            case 7:
                final Object track = first;
                final Handler handler = (Handler) second;
                final SessionTask sessionTask = (SessionTask) third;
                final AudioTrack audioTrack = (AudioTrack) track;
                // The track is flushed and then released. The finally block runs even if either
                // call throws, so the post and the count decrement always happen.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The session task is posted only while the handler's looper thread is alive,
                    // so nothing is posted to a handler whose thread has ended.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new AdSourceCacheTask(sessionTask, (byte) 15));
                    }
                    // The last pending release shuts the shared executor down
                    synchronized (ExecutorRegistry.lock) {
                        // The count is decremented under the registry lock. With two releases
                        // pending, the first goes from 2 to 1 and leaves the executor running; the
                        // second reaches 0, shuts the executor down and clears the field.
                        if (--ExecutorRegistry.activeCount == 0) {
                            final ExecutorService releaseExecutor = ExecutorRegistry.executor;
                            releaseExecutor.shutdown();
                            ExecutorRegistry.executor = null;
                        }
                    }
                }
                break;
            case 8:
                B2.O((B2) first, (View) second, (FrameLayout.LayoutParams) third);
                break;
            case 9:
                final HandlerTaskQueue taskQueue = (HandlerTaskQueue) first;
                final Handler queueHandler = (Handler) second;
                final Runnable queuedTask = (Runnable) third;
                // Pending entries in the queue are dropped before queuedTask is posted, so
                // queuedTask is not run after stale entries from this queue.
                taskQueue.tasks.clear();
                queueHandler.post(queuedTask);
                break;
            case 10:
                BidMachine.b((BidTokenCallback) first, (Context) second, (AdPlacementConfig) third);
                break;
            case 11:
                DefaultAdLoader$fetchAdMetadata$1.b((DefaultAdLoader) first, (Placement) second, (Response) third);
                break;
            case 12:
                final a81 runtime = (a81) first;
                final kw transportContext = (kw) second;
                final String backendName = transportContext.backendName;
                final sv eventInternal = (sv) third;
                final Logger logger = a81.LOGGER;
                // Every failure in this branch is logged and handed to the schedule callback, so
                // run() returns normally. An unregistered backendName only logs a warning and
                // schedules nothing.
                try {
                    // The backend is looked up by the name carried in the transport context.
                    final BackendProvider backend = runtime.backendRegistry.get(backendName);
                    if (backend == null) {
                        final String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        scheduleCallback.onSchedule(new IllegalArgumentException(message));
                    }
                    else {
                        // The decorated event, not the original one, is passed to the critical
                        // section. onSchedule(null) reports success only after runCriticalSection
                        // has returned.
                        final sv decoratedEvent = ((BackendDecorator) backend).decorate(eventInternal);
                        runtime.guard.runCriticalSection(new ScheduledEventWork(runtime, transportContext, decoratedEvent, (byte) 0));
                        scheduleCallback.onSchedule(null);
                    }
                    // return instead of break; nothing follows the switch, so the effect is the
                    // same.
                    return;
                }
                catch (final Exception ex) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Error scheduling event ");
                    sb.append(ex.getMessage());
                    logger.warning(sb.toString());
                    scheduleCallback.onSchedule(ex);
                    return;
                }
            case 13:
                final ViewGroup group = (ViewGroup) first;
                final View view = (View) second;
                final androidx.fragment.app.c effectInfo = (androidx.fragment.app.c) third;
                // endViewTransition lets the ViewGroup finish removing a view whose removal was
                // held back for an animation; that happens before effectInfo is passed on.
                group.endViewTransition(view);
                effectInfo.c.a.c(effectInfo);
                break;
            case 14:
                final androidx.fragment.app.c0 firstOperation = (androidx.fragment.app.c0) first;
                final androidx.fragment.app.c0 lastOperation = (androidx.fragment.app.c0) second;
                final androidx.fragment.app.g transitionInfo = (androidx.fragment.app.g) third;
                final Fragment firstFragment = firstOperation.c;
                final Fragment lastFragment = lastOperation.c;
                final boolean isPop = transitionInfo.o;
                final TransitionProvider transitionProvider = TransitionProviders.platform;
                // When transitionInfo.o is true, the last operation's fragment is queried;
                // otherwise the first operation's fragment is.
                if (isPop) {
                    lastFragment.getEnterTransitionCallback();
                    break;
                }
                firstFragment.getEnterTransitionCallback();
                break;
            case 15:
                final EmojiFontLoader fontLoader = (EmojiFontLoader) first;
                final LoaderCallback loaderCallback = (LoaderCallback) second;
                final ThreadPoolExecutor loaderExecutor = (ThreadPoolExecutor) third;
                try {
                    // A null holder is turned into an exception that the catch below handles. So a
                    // device without the provider, and any error from create or load, all end in
                    // onFailed and an executor shutdown.
                    final FontProviderHolder holder = FontProviderFactory.create(fontLoader.context);
                    if (holder == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    final FontProvider provider = (FontProvider) holder.provider;
                    synchronized (provider.lock) {
                        // The executor is set under the provider's lock, before load is called, so
                        // the loading work sees it.
                        provider.executor = loaderExecutor;
                    }
                    holder.provider.load(new FontLoadCallback(loaderCallback, loaderExecutor));
                }
                catch (final Throwable t) {
                    loaderCallback.onFailed(t);
                    loaderExecutor.shutdown();
                }
                break;
            case 16:
                final FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) first;
                final Intent intent = (Intent) second;
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) third;
                try {
                    // The finally block completes the task with a null result even if handling the
                    // intent throws. The exception still leaves run().
                    firebaseMessagingService.b(intent);
                }
                finally {
                    taskCompletionSource.setResult(null);
                }
                break;
            case 17:
                final Context context2 = (Context) first;
                final RewardedFormat rewardedFormat = (RewardedFormat) second;
                final PlayerSessionHolder playerSessionHolder = (PlayerSessionHolder) third;
                // Same steps as kind 18, for a rewarded format and a player session holder. A
                // missing metrics bridge only logs a warning.
                final MetricsSessionBridge metricsBridge = MetricsSessionBridge.obtain(context2);
                if (metricsBridge == null) {
                    PlayerLogger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                }
                else {
                    rewardedFormat.analyticsCollector.listenerSet.add(metricsBridge);
                    final LogSessionId sessionId = metricsBridge.currentSessionId();
                    synchronized (playerSessionHolder) {
                        playerSessionHolder.logSessionIdHolder.setLogSessionId(sessionId);
                    }
                }
                break;
            case 18:
                this.attachMediaMetrics();
                break;
            case 19:
                final ExoPlayerListener exoPlayerListener = (ExoPlayerListener) first;
                final PlayerEvent playerEvent = (PlayerEvent) second;
                final PlayerEventData playerEventData = (PlayerEventData) third;
                final IdentityLoginTask listener = exoPlayerListener.listener;
                // If no listener is attached, the event is dropped.
                if (listener != null) {
                    listener.onEvent(exoPlayerListener, playerEvent, playerEventData);
                    break;
                }
                break;
            case 20:
                this.removeCachedToken();
                break;
            case 21:
                final GoogleIapManager googleIapManager = (GoogleIapManager) first;
                final ArrayList list = (ArrayList) second;
                final String requestKey = (String) third;
                final Handler iapHandler = GoogleIapManager.p;
                // The request key is passed before the list, the reverse of the field order.
                googleIapManager.D(requestKey, list);
                break;
            case 22:
                final GoogleIapManager googleIapManager2 = (GoogleIapManager) first;
                final ProductDetails productDetails = (ProductDetails) second;
                final String str = (String) third;
                final Handler purchaseHandler = GoogleIapManager.p;
                final ArrayList<BillingFlowParams.ProductDetailsParams> list2 = new ArrayList<BillingFlowParams.ProductDetailsParams>();
                final BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
                // Only a product of type "subs" gets an offer token, taken from its base offer.
                // Other product types, or a subscription with no base offer, launch without one.
                if (productDetails.getProductType().equals("subs")) {
                    final ProductDetails.SubscriptionOfferDetails baseOffer2 = GoogleIapManager.getBaseOffer(productDetails);
                    if (baseOffer2 != null) {
                        paramsBuilder.setOfferToken(baseOffer2.getOfferToken());
                    }
                }
                list2.add(paramsBuilder.build());
                final BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(list2).build();
                BillingResult billingResult;
                try {
                    // The flow is launched on the activity from the service locator. An exception
                    // is logged and replaced by a result built from the same message, so the
                    // response-code check below still runs.
                    billingResult = googleIapManager2.b.launchBillingFlow(ServiceLocator.instance().getActivity(), flowParams);
                }
                catch (final Exception ex2) {
                    ZLog.errorWithThrowable("Billing", "Failed to launchBillingFlow().", ex2);
                    billingResult = GoogleIapManager.i("Failed to launchBillingFlow().");
                }
                // Response code 0 is BillingResponseCode.OK. Any other code logs the product and
                // the result, removes the product id from g, and passes "Error" followed by the
                // formatted result to O.
                if (billingResult.getResponseCode() != 0) {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("purchase failed:\n\tproduct:");
                    sb2.append(str);
                    sb2.append(GoogleIapManager.U(billingResult));
                    ZLog.error("Billing", sb2.toString());
                    googleIapManager2.g.remove(str);
                    googleIapManager2.O(str, "Error".concat(GoogleIapManager.U(billingResult)));
                    break;
                }
                break;
            case 23:
                final WebchatFragmentHelper webchatFragmentHelper = (WebchatFragmentHelper) first;
                final String command = (String) second;
                final ValueCallback valueCallback = (ValueCallback) third;
                // With no web view, the command is only logged, and valueCallback is never called.
                if (webchatFragmentHelper.webView == null) {
                    HSLogger.debug("HSChatFragment", "error callWebchatApi, webview is null", null);
                    break;
                }
                HSLogger.debug("HSChatFragment", "Executing command: " + command, null);
                // WebView requires evaluateJavascript to be called on the thread the WebView was
                // created on, so this task must run there.
                webchatFragmentHelper.webView.evaluateJavascript(command, valueCallback);
                break;
            case 24:
                final IdentityLoginTask creds = (IdentityLoginTask) first;
                final Map analyticsData = (Map) second;
                final String eventName = (String) third;
                final AndroidHelpshiftDelegate androidHelpshiftDelegate = (AndroidHelpshiftDelegate) creds.delegate;
                if (androidHelpshiftDelegate != null) {
                    final HashMap<String, Object> eventData = new HashMap<String, Object>();
                    // The analytics map is copied into a new HashMap, so the delegate gets its own
                    // map, and a null map becomes an empty one. Without a delegate, the event is
                    // dropped.
                    if (analyticsData != null) {
                        eventData.putAll(analyticsData);
                    }
                    androidHelpshiftDelegate.onEventOccurred(eventName, eventData);
                    break;
                }
                break;
            case 25:
                this.initHelpshiftSdk();
                break;
            case 26:
                final ConfigBundle configBundle = (ConfigBundle) first;
                final String resourceUrl = (String) second;
                final HashMap hashMap = (HashMap) third;
                try {
                    final URL url = new URL(resourceUrl);
                    // The cache file name comes from the URL's path and query, so URLs that differ
                    // only in the query get different files.
                    final String fileName = StringUtils.buildFileName(url.getPath(), url.getQuery());
                    final String directory = StringUtils.joinPath((String) configBundle.cacheRoot, "notifications");
                    final File file = new File(directory, fileName);
                    // Only a file that exists and is not empty counts as a cache hit. A
                    // zero-length file is downloaded again over the same path.
                    if (file.exists() && file.length() > 0L) {
                        HSLogger.debug("HelpshiftNotificationResourceCacheManager", "File exists in cache, skip network: " + resourceUrl, null);
                        hashMap.put(resourceUrl, file);
                    }
                    else {
                        // Missing parent directories are created before the download. The entry is
                        // recorded once download returns without throwing.
                        file.getParentFile().mkdirs();
                        ((DownloadClient) configBundle.downloadClient).download(resourceUrl, file, new HashMap<>());
                        hashMap.put(resourceUrl, file);
                    }
                }
                catch (final Exception ex3) {
                    HSLogger.error("HelpshiftNotificationResourceCacheManager", "Error downloading notification resource", ex3);
                    // Any failure, including a malformed URL, maps the URL to null, so the caller
                    // still finds an entry for every URL it asked for.
                    hashMap.put(resourceUrl, null);
                }
                break;
            case 27:
                ImageViewUtils.e((com.applovin.impl.sdk.l) first, (Bitmap) second, (ImageView) third);
                break;
            case 28:
                // Unlike the other helpers, the JSON object comes first here, followed by the view
                // and then the context.
                AppSettingsProvider.applyStyle((JSONObject) first, (View) second, (Context) third);
                break;
            default:
                final Context context3 = (Context) first;
                final String target = (String) second;
                final ObjectExecutor objectExecutor = (ObjectExecutor) third;
                // Reached for every kind without its own case. The target string is parsed as a
                // URI, checked against the context, and the boolean result is posted through
                // TaskRunner to objectExecutor.
                final boolean available = PackageChecker.isAvailable(context3, UriUtils.parse(target));
                TaskRunner.post(new ResultTask(objectExecutor, available, (byte) 4));
                break;
        }
    }
}
