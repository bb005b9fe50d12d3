/*
 * Bundles many unrelated deferred jobs into one Runnable type. Each instance holds three untyped
 * operands and a kind byte, and run() switches on that byte, casts the operands to the types that
 * branch expects and does the job on whichever thread executes it. The jobs include ad SDK
 * callbacks, audio track release, transport event scheduling, fragment transition steps, emoji
 * font loading, messaging intents, media metrics setup, Play Billing calls, web view scripts,
 * support SDK startup wiring and notification file caching. Instances share no state; any
 * coordination goes through the objects passed in, such as the static release counter or the locks
 * on caches and loaders.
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

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Instances never change after construction, but nothing checks the operands against the kind, so
 * a mismatched construction only fails with ClassCastException when run() executes.
 */
public final class TaggedRunnable implements Runnable {
	// Selects which task run() performs
	public final byte kind;
	/**
	 * The role of each slot differs per kind; for example kind 22 expects ProductDetails in
	 * argument and the product id in extra, while kind 21 reads the id from extra and the product
	 * list from argument.
	 */
	public final Object target, argument, extra;

	/**
	 * General constructor; the caller must place the operands in the slots that the chosen kind's
	 * branch casts.
	 */
	public TaggedRunnable(Object target, Object argument, Object extra, byte kind) {
		this.kind =kind;
		this.target = target;
		this.argument = argument;
		this.extra = extra;
	}

	/**
	 * Fixes kind at 12 so run() takes the transport scheduling branch, with target holding the
	 * scheduler, argument the request and extra the event to decorate.
	 */
	public TaggedRunnable(EventScheduler scheduler, BackendRequest request, EventPayload eventData, TransportEvent eventInternal) {
		kind =12;
		target = scheduler;
		argument = request;
		extra = eventInternal;
	}

	@Override
	public final void run() {
		// Kinds 0 through 28 have explicit cases; every other byte value, including negative ones,
		// falls through to default and performs the scope request.
		switch (kind) {
			case 0: {
				AdPlayer adPlayer = (AdPlayer) target;
				AdEvent adEvent = (AdEvent) argument;
				AdEventInfo eventInfo = (AdEventInfo) extra;
				// The listener is read when the task runs rather than when it was posted, so a
				// listener cleared in between is skipped instead of called.
				AdEventListener listener = adPlayer.listener;
				if (listener != null) {
					listener.onAdEvent(adPlayer, adEvent, eventInfo);
				}
				return;
			}
			case 1:
				AnalyticsClient.d((Sdk.SDKError.Reason) target, (String) argument, (LogEntry) extra);
				return;
			case 2:
				AndroidAbstractInterstitialAdSource.dispatchCallback((AndroidAbstractInterstitialAdSource) target, argument, extra);
				return;
			case 3:
				AndroidVideoPlayer.attachSurface((AndroidVideoPlayer) target, (Surface) argument, (SurfaceTexture) extra);
				return;
			case 4:
				// The operand order differs between kinds 4 and 5: here extra is the ad and
				// argument the listener, while kind 5 takes the error from argument and the
				// listener from extra.
				AppLovinAdServiceImpl.f((AppLovinAdServiceImpl) target, (AppLovinAd) extra, (com.applovin.sdk.AppLovinAdLoadListener) argument);
				return;
			case 5:
				AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) target, (AppLovinError) argument, (com.applovin.sdk.AppLovinAdLoadListener) extra);
				return;
			case 6:
				AssetDownloader.a((DownloadRequest) target, (com.vungle.ads.internal.downloader.AssetDownloader) argument, (AssetDownloadListener) extra);
				return;
			case 7: {
				AudioTrack audioTrack = (AudioTrack) target;
				Handler handler = (Handler) argument;
				ReleaseListener listener = (ReleaseListener) extra;
				// The flush and release sit in try so that the finally block always notifies the
				// listener and decrements the pending count, even if release throws.
				try {
					audioTrack.flush();
					audioTrack.release();
				} finally {
					// Posts the release notification only while the handler's looper thread is
					// still alive, so nothing is queued to a thread that has already ended.
					if (handler.getLooper().getThread().isAlive()) {
						handler.post(new AdTask(listener, (byte) 15));
					}
					// The lock guards the pending release count shared by all release tasks.
					// Example: with two releases pending, the first task leaves 1; the second
					// leaves 0, shuts the executor down and clears the static field, so the next
					// release must create a new executor. Calling shutdown from inside its own
					// task is fine because shutdown lets running tasks finish.
					synchronized (AudioReleaseExecutor.releaseLock) {
						int i = AudioReleaseExecutor.pendingReleases - 1;
						AudioReleaseExecutor.pendingReleases = i;
						if (i == 0) {
							ExecutorService executorService = AudioReleaseExecutor.executor;
							// getClass() is used only to throw NullPointerException if the
							// executor field is already null.
							executorService.getClass();
							executorService.shutdown();
							AudioReleaseExecutor.executor = null;
						}
					}
				}
				return;
			}
			case 8:
				B2.O((B2) target, (View) argument, (FrameLayout.LayoutParams) extra);
				return;
			case 9: {
				CommandRegistry registry = (CommandRegistry) target;
				Handler mainCommandHandlers3 = (Handler) argument;
				Runnable runnableDeadEventHackHandler3 = (Runnable) extra;
				// The clear happens on this thread before the post, so the posted runnable always
				// sees the emptied handlers.
				registry.handlers.clear();
				mainCommandHandlers3.post(runnableDeadEventHackHandler3);
				return;
			}
			case 10:
				BidMachine.b((BidTokenCallback) target, (Context) argument, (AdPlacementConfig) extra);
				return;
			case 11:
				DefaultAdLoader$fetchAdMetadata$1.b((DefaultAdLoader) target, (Placement) argument, (Response) extra);
				return;
			case 12: {
				EventScheduler scheduler = (EventScheduler) target;
				BackendRequest request = (BackendRequest) argument;
				// The backend name is read outside the try, so a null request throws out of run()
				// instead of being logged below.
				String backendName = request.backendName;
				TransportEvent eventInternal = (TransportEvent) extra;
				scheduler.getClass();
				Logger logger = EventScheduler.logger;
				try {
					TransportBackend backend = scheduler.backendRegistry.get(backendName);
					// An unregistered name only logs a warning; the event is dropped and nothing
					// is scheduled.
					if (backend == null) {
						String message = "Transport backend '" + backendName + "' is not registered";
						logger.warning(message);
						new IllegalArgumentException(message);
					} else {
						// The backend must be a DecoratingBackend; any other type throws
						// ClassCastException, which the catch below turns into a logged warning.
						TransportEvent decorated = ((DecoratingBackend) backend).decorate(eventInternal);
						// Hands the decorated event, not the original one, to the work guard as a
						// ScheduleTask of kind 0.
						scheduler.workGuard.runGuarded(new ScheduleTask(scheduler, request, decorated, (byte) 0));
					}
				} catch (Exception e) {
					logger.warning("Error scheduling event " + e.getMessage());
				}
				return;
			}
			case 13: {
				ViewGroup viewGroup = (ViewGroup) target;
				View view = (View) argument;
				androidx.fragment.app.c animationInfo = (androidx.fragment.app.c) extra;
				// Ends the view's pending transition on the container first, then passes
				// animationInfo on through its c.a chain.
				viewGroup.endViewTransition(view);
				animationInfo.c.a.c(animationInfo);
				return;
			}
			case 14: {
				androidx.fragment.app.c0 firstState = (androidx.fragment.app.c0) target;
				androidx.fragment.app.c0 secondState = (androidx.fragment.app.c0) argument;
				androidx.fragment.app.g transitionInfo = (androidx.fragment.app.g) extra;
				Fragment fragment = firstState.c;
				Fragment fragment2 = secondState.c;
				// Flag o chooses which state's fragment is queried; the returned callback is
				// discarded.
				boolean useSecond = transitionInfo.o;
				if (useSecond) {
					fragment2.getEnterTransitionCallback();
				} else {
					fragment.getEnterTransitionCallback();
				}
				return;
			}
			case 15: {
				LoadCallback callback = (LoadCallback) argument;
				try {
					// A null font config is turned into an exception so that it takes the same
					// failure path as any other error in this block.
					FontEmojiConfig fontConfig = FontProviderFactory.create(((EmojiLoadRequest) target).config);
					if (fontConfig == null) {
						throw new RuntimeException("EmojiCompat font provider not available on this device.");
					}
					FontMetadataLoader metadataLoader = (FontMetadataLoader) fontConfig.loader;
					ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) extra;
					// The executor is stored under the loader's own lock, so other threads that
					// read it under that lock see the new value.
					synchronized (metadataLoader.lock) {
						metadataLoader.executor = threadPoolExecutor;
					}
					// The load runs asynchronously with a LoadHandler that carries both the
					// callback and the executor.
					fontConfig.loader.load(new LoadHandler(callback, threadPoolExecutor));
				} catch (Throwable t) {
					callback.onFailed(t);
					((ThreadPoolExecutor) extra).shutdown();
				}
				return;
			}
			case 16: {
				FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) target;
				Intent intent = (Intent) argument;
				TaskCompletionSource taskCompletionSource = (TaskCompletionSource) extra;
				// The finally block completes the task with a null result whether b succeeds or
				// throws, so waiters on the task are released either way; an exception from b
				// still propagates out of run().
				try {
					firebaseMessagingService.b(intent);
					return;
				} finally {
					taskCompletionSource.setResult(null);
				}
			}
			case 17: {
				Context context = (Context) target;
				PlayerImpl session = (PlayerImpl) argument;
				PlayerId attributionMeta = (PlayerId) extra;

				// create returns null when the metrics service cannot be obtained; the branch then
				// only logs a warning and leaves the session id unset.
				MetricsListener mediaMetricsService = MetricsListener.create(context);
				if (mediaMetricsService == null) {
					PlayerLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
					break;
				}
				AnalyticsCollector bandwidthMeter = session.analyticsCollector;
				bandwidthMeter.getClass();
				// The metrics listener joins the analytics collector's listeners before its
				// session id is read and stored.
				bandwidthMeter.listeners.add(mediaMetricsService);
				LogSessionId logSessionId = mediaMetricsService.getLogSessionId();

				// The holder is updated while holding the monitor of the player id object, so the
				// session id is set under that lock.
				synchronized (attributionMeta) {
					LogSessionIdHolder metadata = attributionMeta.holder;
					metadata.getClass();
					metadata.set(logSessionId);
				}
				break;
			}
			case 18: {
				Context context2 = (Context) target;
				SecondaryPlayerImpl exoPlayer = (SecondaryPlayerImpl) argument;
				SecondaryPlayerId attributionMeta2 = (SecondaryPlayerId) extra;

				// Mirrors kind 17 for the secondary player types: same null check, listener
				// registration and locked session id update.
				SecondaryMetricsListener mediaMetricsService2 = SecondaryMetricsListener.create(context2);
				if (mediaMetricsService2 == null) {
					SecondaryPlayerLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
					break;
				}
				SecondaryAnalyticsCollector bandwidthMeter2 = exoPlayer.analyticsCollector;
				bandwidthMeter2.getClass();
				bandwidthMeter2.listeners.add(mediaMetricsService2);
				LogSessionId logSessionId2 = mediaMetricsService2.getLogSessionId();

				synchronized (attributionMeta2) {
					LogSessionIdHolder metadata2 = attributionMeta2.holder;
					metadata2.getClass();
					metadata2.set(logSessionId2);
				}
				break;
			}
			case 19: {
				AdSession helpshiftBase = (AdSession) target;
				AdEvent adEvent = (AdEvent) argument;
				AdEventInfo metadata = (AdEventInfo) extra;
				// Same null-checked dispatch as kind 0, reading the session's listener at run
				// time.
				PayloadDecoder eventDispatcher = helpshiftBase.listener;
				if (eventDispatcher != null) {
					eventDispatcher.onAdEvent(helpshiftBase, adEvent, metadata);
				}
				break;
			}
			case 20: {
				AdCache customAdCache = (AdCache) target;
				AdQueueTask customAdQueueRunnable = (AdQueueTask) argument;
				AdsFormat customAdsFormat = (AdsFormat) extra;

				// The queue task runs synchronously on this thread before its key is removed, so
				// the cache entry disappears only after the task has finished.
				customAdQueueRunnable.run();
				String uniqueId = (String) customAdQueueRunnable.key;
				// Under the cache lock the key is removed from the map for this ad format; if no
				// map exists for the format, nothing changes.
				synchronized (customAdCache.lock) {
					Map<String, ?> uniqueIdCache = (Map<String, ?>) customAdCache.cache.get(customAdsFormat);
					if (uniqueIdCache != null) {
						uniqueIdCache.remove(uniqueId);
					}
				}
				break;
			}
			case 21:
				((GoogleIapManager) target).handleProducts((String) extra, (ArrayList) argument);
				return;
			case 22: {
				GoogleIapManager googleIapManager = (GoogleIapManager) target;
				ProductDetails productDetails = (ProductDetails) argument;
				String productId = (String) extra;

				// Build product details params
				ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParams = new ArrayList<>();
				BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
						BillingFlowParams.ProductDetailsParams.newBuilder();
				paramsBuilder.setProductDetails(productDetails);

				// For subscriptions, set the right offer token
				if (productDetails.getProductType().equals("subs")) {
					ProductDetails.SubscriptionOfferDetails offer = GoogleIapManager.getBaseOffer(productDetails);
					if (offer != null) {
						paramsBuilder.setOfferToken(offer.getOfferToken());
					}
				}
				productDetailsParams.add(paramsBuilder.build());

				// Build billing flow
				BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
						.setProductDetailsParamsList(productDetailsParams)
						.build();

				// Launch the purchase flow
				BillingResult mBillingResult;
				try {
					// The flow is launched against the activity currently held by ServiceLocator;
					// a thrown exception is turned into an error result so the check below still
					// runs.
					mBillingResult = googleIapManager.billingClient.launchBillingFlow(ServiceLocator.instance().getActivity(), billingFlowParams);
				} catch (Exception e) {
					ZLog.errorWithException("Billing", "Failed to launchBillingFlow().", e);
					mBillingResult = GoogleIapManager.errorResult("Failed to launchBillingFlow().");
				}

				// Handle purchase error
				if (mBillingResult.getResponseCode() != 0) {
					ZLog.error("Billing", "purchase failed:\n\tproduct:" + productId + GoogleIapManager.describeResult(mBillingResult));
					googleIapManager.pendingPurchases.remove(productId);
					googleIapManager.onPurchaseFailed(productId, "Error".concat(GoogleIapManager.describeResult(mBillingResult)));
				}
				return;
			}
			case 23: {
				ChatFragment chatFragment = (ChatFragment) target;
				String str = (String) argument;
				ValueCallback<String> callback = (ValueCallback) extra;
				// With no web view the command is only logged, and the callback is never invoked.
				if (chatFragment.webView == null) {
					Logger2.debug("HSChatFragment", "error callWebchatApi, webview is null", null);
				} else {
					Logger2.debug("HSChatFragment", "Executing command: " + str, null);
					chatFragment.webView.evaluateJavascript(str, callback);
				}
				break;
			}
			case 24: {
				EventTracker eventTracker = (EventTracker) target;
				Map<String, Object> data = (Map<String, Object>) argument;
				String eventName = (String) extra;
				// Without a delegate the event is dropped; otherwise the delegate receives a fresh
				// HashMap copy, which is empty when data is null.
				if ((AndroidHelpshiftDelegate) eventTracker.delegate != null) {
					HashMap hashMap = new HashMap();
					if (data != null) {
						hashMap.putAll(data);
					}
					((AndroidHelpshiftDelegate) eventTracker.delegate).onEventOccurred(eventName, hashMap);
				}
				break;
			}
			case 25: {
				HelpshiftCore core = (HelpshiftCore) target;
				Application application = (Application) argument;
				HashMap<String, Object> config = (HashMap<String, Object>) extra;

				// Migrate legacy native SDK data
				HelpshiftMigrator migrator = core.migrator;
				// Locking the migrator means concurrent startups cannot run the migration twice at
				// once.
				synchronized (migrator) {
					try {
						// Check if migrated before
						SharedPreferences prefs = (SharedPreferences) migrator.prefs;
						// State 0 means no migration has been recorded yet; a completed run stores
						// 1 or -1, so a failed run is not retried on later starts either.
						int migrationState = prefs.getInt("migration_state", 0);
						// Migration also requires the legacy key-value database to exist; without
						// it the skip branch below runs.
						boolean shouldMigrate = migrator.databaseExists("__hs__db_support_key_values");
						boolean shouldRetry = migrationState == 0;
						if (shouldMigrate && shouldRetry) {

							try {
								// Migrate data with retry
								int retryCount = 0;
								boolean keyValueSuccess = false;
								boolean userDataMigrated = false;
								boolean analyticsMigrated = false;
								int maxAttempt = 3;
								Context context = (Context) migrator.context;
								// try-with-resources closes both legacy database helpers even when
								// a step throws.
								try (LegacyDatabaseHelper keyValueTable = new LegacyDatabaseHelper(context, "__hs__db_support_key_values", null, 1, (byte) 0);
									 LegacyDatabaseHelper usersTable = new LegacyDatabaseHelper(context, "__hs_db_helpshift_users", null, 2, (byte) 1)) {

									// Up to three attempts; each attempt reruns all three steps,
									// even those that already succeeded. Example: if only the user
									// step fails first and everything succeeds second, one error
									// is logged, attemptCount rises by 2 and the result is 1.
									while (retryCount < maxAttempt) {
										migrator.attemptCount++;

										// Migrate each data type with retry
										keyValueSuccess = migrator.migrateKeyValues(keyValueTable);
										userDataMigrated = migrator.migrateUsers(usersTable);
										migrator.logStep("User data migration", userDataMigrated);
										migrator.recordResult("User Data : ", userDataMigrated);
										analyticsMigrated = migrator.migrateAnalyticsIds(usersTable);
										migrator.logStep("Legacy analytics event ID data migration", analyticsMigrated);
										migrator.recordResult("Legacy Analytics Id : ", analyticsMigrated);

										// Stop retrying if all migrated
										if (keyValueSuccess && userDataMigrated && analyticsMigrated) {
											break;
										}
										retryCount++;
										((EventBridge) migrator.logger).error("Native SDK to SDK X migration failed! Attempt : " + retryCount, null);
									}

									// Report the result
									boolean isComplete = keyValueSuccess && userDataMigrated && analyticsMigrated;
									int result = isComplete ? 1 : -1;
									migrator.reportResult(result);
									migrator.trackResult(result);
									// commit writes the state synchronously, so the outcome is
									// stored before startup continues.
									prefs.edit().putInt("migration_state", result).commit();
								}
							} catch (Exception e) {
								((EventBridge) migrator.logger).error("Migration failed with exception", e);
							}
						}
						else {
							MigrationLog.debug("Helpshift_Migrator", "Migration not required, skipping");
						}
					} catch (Exception ignored) {
						MigrationLog.debug("Helpshift_Migrator", "Error checking shouldMigrate. Skipping");
					}
				}


				// Init tasks and user manager
				ResultKt.scheduler = Executors.newSingleThreadScheduledExecutor();
				LocalStorage localStorage = core.localStorage;
				// The core objects are built in dependency order: decoder, style, config and
				// platform info first, because the stores, trackers and managers below take them
				// as constructor arguments.
				PayloadDecoder payloadDecoder = core.payloadDecoder = new PayloadDecoder(application, localStorage, (byte) 3);
				core.styleHelper = new StyleHelper(localStorage);
				core.sdkConfig = new SdkConfig(localStorage);
				core.platformInfo = new PlatformInfo((byte) 9);

				core.sessionStore = new SessionStore(localStorage, payloadDecoder);

				EventAckManager ackManager = core.ackManager;
				EventTracker eventTracker3 = new EventTracker();
				eventTracker3.ackManager = ackManager;
				core.eventTracker = eventTracker3;

				PayloadDecoder decoder = core.payloadDecoder;
				LocalStorage storage = core.localStorage;
				PlatformInfo platform = core.platformInfo;
				SdkConfig sdkConfig = core.sdkConfig;
				NotificationDispatcher notificationFormatter = new NotificationDispatcher();
				notificationFormatter.sixth = decoder;
				notificationFormatter.first = storage;
				notificationFormatter.second = ackManager;
				notificationFormatter.fifth = eventTracker3;
				notificationFormatter.third = platform;
				notificationFormatter.fourth = sdkConfig;
				core.notificationFormatter = notificationFormatter;

				// The user manager needs the notification formatter, event tracker and session
				// store, which is why it comes after them.
				core.userManager = new UserManager(core.localStorage, core.notificationFormatter, core.sdkConfig, core.ackManager, core.platformInfo, core.payloadDecoder, core.eventTracker, core.sessionStore);

				PayloadDecoder payloadDecoder2 = core.payloadDecoder;
				LocalStorage localStorage2 = core.localStorage;
				EventAckManager ackManager2 = core.ackManager;
				StyleHelper styleHelper = core.styleHelper;
				core.notificationManager = new NotificationManager2(application, payloadDecoder2, core.userManager, localStorage2, ackManager2, styleHelper);
				// The back-reference is assigned after construction because the notification
				// manager itself needed the user manager.
				core.userManager.notificationManager = core.notificationManager;

				SessionStore sessionStore = core.sessionStore;
				PayloadDecoder notifAnalytics = core.payloadDecoder;
				UserManager manager = core.userManager;
				DispatchingHandler dispatchingHandler = new DispatchingHandler();
				dispatchingHandler.handlers = new ArrayList();
				dispatchingHandler.storage = localStorage;
				dispatchingHandler.sessionStore = sessionStore;
				dispatchingHandler.payloadDecoder = notifAnalytics;
				dispatchingHandler.userManager = manager;
				dispatchingHandler.pendingItems = new ArrayList();
				core.dispatchingHandler = dispatchingHandler;

				// The dispatching handler is shared by the core and the notification manager.
				core.notificationManager.dispatchingHandler = dispatchingHandler;

				PayloadDecoder decoder2 = core.payloadDecoder;
				LocalStorage storage2 = core.localStorage;
				SdkConfig sdkConfig2 = core.sdkConfig;
				UserManager userManager = core.userManager;
				PlatformInfo platform2 = core.platformInfo;
				EventTracker eventTracker1 = core.eventTracker;
				NotificationManager2 notificationManager2 = core.notificationManager;
				NotificationFetcher notificationFetcher = new NotificationFetcher(decoder2, storage2, sdkConfig2, userManager, notificationManager2, platform2, eventTracker1);
				NamedThreadFactory pollerThreadFactory = new NamedThreadFactory("notif_poller");
				// The notification poller gets its own single-thread scheduled executor with named
				// threads and a backoff whose initial delay, step and maximum are set here.
				ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, pollerThreadFactory);
				ExponentialBackoff exponentialBackoff = new ExponentialBackoff();
				exponentialBackoff.initialDelay = 5000;
				exponentialBackoff.maxDelay = 60000;
				exponentialBackoff.delayStep = 5000;
				NotificationPollTask pollTask = new NotificationPollTask(notificationFetcher, core.userManager, exponentialBackoff, scheduledThreadPoolExecutor);
				// The poll task is wrapped in a LocalStorage that then serves as the user
				// manager's poll controller.
				core.pollStorage = new LocalStorage(pollTask, core.userManager, (byte) 9);
				core.userManager.pollController = core.pollStorage;

				NamedThreadFactory syncThreadFactory = new NamedThreadFactory("usrmngr_datasync_poller");
				ScheduledThreadPoolExecutor scheduledThreadPoolExecutor2 = new ScheduledThreadPoolExecutor(1, syncThreadFactory);
				CoreTask mainCommandHandlers2 = new CoreTask(core, (byte) 1);
				ScheduledRunner dataSyncRunner = new ScheduledRunner(0);
				dataSyncRunner.executor = scheduledThreadPoolExecutor2;
				dataSyncRunner.task = mainCommandHandlers2;
				// The data sync runner has its own named thread and is wired in before the
				// user_init event is sent.
				core.userManager.dataSyncRunner = dataSyncRunner;
				core.userManager.sendEvent("user_init");

				// The fetcher is attached to the user manager only after user_init has been sent.
				core.userManager.notificationFetcher = notificationFetcher;

				NotificationDispatcher notificationDispatcher = new NotificationDispatcher();
				PayloadDecoder decoder3 = core.payloadDecoder;
				LocalStorage setupVersion = core.localStorage;
				SessionStore pollerState = core.sessionStore;
				EventAckManager jsUserEventAckManager = core.ackManager;
				PlatformInfo flagAcceptanceCache = core.platformInfo;
				notificationDispatcher.first = decoder3;
				notificationDispatcher.sixth = core.userManager;
				notificationDispatcher.second = setupVersion;
				notificationDispatcher.third = pollerState;
				notificationDispatcher.fourth = jsUserEventAckManager;
				notificationDispatcher.fifth = flagAcceptanceCache;
				core.notificationDispatcher = notificationDispatcher;

				core.notificationManager.notificationDispatcher = core.notificationDispatcher;
				NotificationManager2 notificationManager3 = core.notificationManager;
				notificationManager3.supportApi = core.createSupportApi();
				DispatchingHandler analyticsEventSDK2 = core.dispatchingHandler;
				core.dispatchTask = new DispatchTask(analyticsEventSDK2, (byte) 26);
				LocalStorage localStorage3 = core.localStorage;
				UserManager userManager2 = core.userManager;
				EventAckManager ackManager3 = core.ackManager;
				EventTracker eventTracker2 = core.eventTracker;
				NotificationDispatcher notificationCache = new NotificationDispatcher();
				// This dispatcher keeps a ConcurrentHashMap in its sixth slot, so that map can be
				// used from several threads.
				notificationCache.sixth = new ConcurrentHashMap();
				notificationCache.first = localStorage3;
				notificationCache.second = notificationFetcher;
				notificationCache.third = userManager2;
				notificationCache.fourth = eventTracker2;
				notificationCache.fifth = ackManager3;
				core.notificationCache = notificationCache;
				core.payloadStorage = new LocalStorage(core.payloadDecoder);
				core.appState = new AppState();
				int integerInfo = 0;
				// Only a Boolean true in the config selects manual tracking; a missing key, false
				// or a non-Boolean value leaves it at 0.
				Object lifecycleOption = config.get("manualLifecycleTracking");
				if (lifecycleOption instanceof Boolean) {
					int num = ((Boolean) lifecycleOption).booleanValue() ? 1 : 0;
					integerInfo = num;
				}
				// A single LifecycleManager is created lazily and reused by later initializations.
				LifecycleManager userService = LifecycleManager.instance;
				if (userService == null) {
					userService = new LifecycleManager((byte) 24);
					LifecycleManager.instance = userService;
				}
				LifecycleCallback userLogger = new LifecycleCallback(core);
				// A tracker is installed only when none exists yet, so a later call with a
				// different option keeps the first tracker.
				if ((LifecycleTracker) userService.tracker == null) {
					// Manual tracking wraps the callback without touching the application;
					// otherwise an inactive activity lifecycle tracker is registered on the
					// application.
					if (integerInfo != 0) {
						LifecycleTracker caller = new JsonWrapper(userLogger);
						userService.tracker = caller;
					} else {
						ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker(userLogger);
						lifecycleTracker.active = false;
						Application application2 = application;
						application2.unregisterActivityLifecycleCallbacks(lifecycleTracker);
						application2.registerActivityLifecycleCallbacks(lifecycleTracker);
						userService.tracker = lifecycleTracker;
					}
				}
				return;
			}
			case 26: {
				NotificationResourceCache resourceCache = (NotificationResourceCache) target;
				String fileUrl = (String) argument;
				HashMap<String, File> downloadedFiles = (HashMap<String, File>) extra;
				resourceCache.getClass();
				try {
					URL mURL = new URL(fileUrl);
					// Derive filename from URL path and query to ensure uniqueness
					String path = mURL.getPath();
					String query = mURL.getQuery();
					// Both the path and the query feed the file name, so two URLs that differ only
					// in their query are cached as separate files.
					String fileName = ResultKt.fileName(path, query);
					File file = new File(ResultKt.joinPath((String) resourceCache.rootDir, "notifications"), fileName);
					// Check if file already exists and has valid content (length > 0)
					if (file.exists() && file.length() > 0L) {
						Logger2.debug("HelpshiftNotificationResourceCacheManager", "File exists in cache, skip network: " + fileUrl, null);
						downloadedFiles.put(fileUrl, file);
					} else {
						// The notifications directory is created before the download, so the
						// downloader can write the file.
						file.getParentFile().mkdirs();
						HashMap emptyParams = new HashMap();
						((FileDownloader) resourceCache.downloader).download(fileUrl, file, emptyParams);
						downloadedFiles.put(fileUrl, file);
					}
				} catch (Exception e2) {
					Logger2.error("HelpshiftNotificationResourceCacheManager", "Error downloading notification resource", e2);
					downloadedFiles.put(fileUrl, null);
				}
				break;
			}
			case 27:
				ImageViewUtils.e((com.applovin.impl.sdk.l) target, (Bitmap) argument, (ImageView) extra);
				return;
			case 28:
				StyleHelper.applyStyle((JSONObject) target, (View) argument, (Context) extra);
				return;
			default: {
				Context context = (Context) target;
				String scopesStr = (String) argument;
				ResultCallback callback = (ResultCallback) extra;

				// The scope request runs synchronously on this thread, and only its boolean result
				// is posted to the main thread as a kind 4 CallbackTask.
				boolean success = AuthHelper.requestScopes(context, Dimension.parse(scopesStr));

				MainThread.post(new CallbackTask(callback, success, (byte) 4));
				return;
			}
		}
	}
}
