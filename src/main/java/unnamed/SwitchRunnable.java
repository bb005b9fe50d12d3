/*
 * Packs a byte selector and three untyped object slots into one Runnable, so that any of thirty
 * deferred actions can be created now and performed later in a single run call. The constructors
 * only store the slots. run casts target, first and callback to the types the chosen case needs,
 * then acts once. Ad load and show cases mark the ad's state before calling it and turn any thrown
 * error into a failure callback. Queue cases rebuild a tracker's queue from a built list, and the
 * remaining cases forward the slots to helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.SurfaceView;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.ironsource.L9;
import com.ironsource.S1;
import com.ironsource.Va;
import com.tapjoy.TJAdUnitJSBridge;
import com.tapjoy.TJTaskHandler;
import com.tapjoy.TapjoyCache;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.zf3.core.ZLog;
import com.zf3.helpshift.AndroidHelpshift;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.NetworkRegistryCallback;

import java.util.Map;

import org.json.JSONArray;

/**
 * Runs one of several deferred calls, picked by {@code mode}.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 28 pick a named case, and any other byte value,
     * including negative ones, goes to the default branch.
     */
    public final byte mode;
    /**
     * The slots are plain Objects so that one class can serve every case. Each case casts them, so
     * if mode and the slot types do not match, the ClassCastException only appears when run
     * executes, not when the object is built.
     */
    public final Object target;
    public final Object first;
    public final Object callback;

    /**
     * Fixes mode to 17, the registry case. The key is stored in target and the context in first,
     * the reverse of the parameter order, and case 17 reads them that way.
     */
    public SwitchRunnable(Context context, String key, NetworkRegistryCallback callback) {
        this.mode = 17;
        this.first = context;
        this.target = key;
        this.callback = callback;
    }

    /**
     * The caller must pair mode with objects of exactly the types that case casts to. Nothing is
     * checked here.
     */
    public SwitchRunnable(Object target, Object first, Object callback, byte mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PriceOffer priceOffer = (PriceOffer) target;
                Context context = (Context) first;
                OfferLoadListener loadListener = (OfferLoadListener) callback;
                try {
                    // The state is written before load is called. If load throws, the state stays
                    // at 2 and the listener receives a failure instead.
                    priceOffer.state = 2;
                    priceOffer.load(context, loadListener);
                } catch (Throwable th) {
                    // Any Throwable, including Errors, is reported and then wrapped in an AdError
                    // for the listener, so the exception does not escape run through this path.
                    Logger2.report(th);
                    loadListener.onLoadFailed(priceOffer, AdError.fromThrowable("Exception loading InternalAd object", th));
                }
                return;
            case 1:
                InternalAd internalAd = (InternalAd) target;
                Activity activity = (Activity) first;
                AdShowListener showListener = (AdShowListener) callback;
                // getClass is called only for its null check. A null ad throws
                // NullPointerException here, before its state is changed.
                internalAd.getClass();
                try {
                    internalAd.state = 4;
                    internalAd.show(activity, showListener);
                } catch (Throwable th2) {
                    // The failure is not sent to showListener directly. It is reached through a
                    // chain: the listener must be an InternalAdShowListener, its holder a
                    // UserType, and that UserType's value an AdProcessCallback. Otherwise the
                    // catch block itself throws ClassCastException.
                    Logger2.report(th2);
                    ((AdProcessCallback) ((UserType) ((InternalAdShowListener) showListener).holder).value).processShowFail(AdError.fromThrowable("Exception showing InternalAd object", th2));
                }
                return;
            case 2:
                ScoredOffer scoredOffer = (ScoredOffer) target;
                Context context2 = (Context) first;
                ContentInfo contentInfo = (ContentInfo) callback;
                try {
                    // Same pattern as case 0 for the second offer type. Here the failure callback
                    // takes no argument.
                    scoredOffer.state = 2;
                    scoredOffer.load(context2, contentInfo);
                } catch (Throwable th3) {
                    Logger2.report(th3);
                    AdError.fromThrowable("Exception loading InternalGAM object", th3);
                    contentInfo.onLoadFailed();
                }
                return;
            case 3:
                InternalGamAd internalGamAd = (InternalGamAd) target;
                Activity activity2 = (Activity) first;
                GamShowListener gamShowListener = (GamShowListener) callback;
                try {
                    // Mirrors case 1: state 4 is set before show, and failures take the same
                    // holder chain through the second show-listener type.
                    internalGamAd.state = 4;
                    internalGamAd.show(activity2, gamShowListener);
                } catch (Throwable th4) {
                    Logger2.report(th4);
                    ((AdProcessCallback) ((UserType) ((InternalGamShowListener) gamShowListener).holder).value).processShowFail(AdError.fromThrowable("Exception showing InternalGAM object", th4));
                }
                return;
            case 4:
                EventTracker eventTracker = (EventTracker) target;
                String str = (String) first;
                Map map = (Map) callback;
                // The owner must be a HelpshiftHolder. The error map is only logged, and just the
                // identity string is passed on to the login-failure dispatch.
                HelpshiftHolder helpshiftHolder = (HelpshiftHolder) eventTracker.owner;
                ZLog.error("Helpshift", "Identity login failed: " + str + ". Errors: " + map);
                AndroidHelpshift.dispatchLoginFailed((AndroidHelpshift) helpshiftHolder.helpshift, str);
                return;
            case 5:
                // This case and cases 6 to 10, 20 to 25, 27 and the default only cast the slots
                // and forward them, in slot order, to helpers of the imported classes.
                L9.d((com.ironsource.ce) target, (InitListener) first, (com.ironsource.ce) callback);
                return;
            case 6:
                L9.c((InitRequest) target, (android.content.Context) first, (InitListener) callback);
                return;
            case 7:
                LoadOperationState.b((LoadOperationState) target, (UnityAds.UnityAdsLoadError) first, (String) callback);
                return;
            case 8:
                MaxAdViewImpl.l((MaxAdViewImpl) target, (com.applovin.impl.mediation.ads.a.a) first, (com.applovin.impl.i) callback);
                return;
            case 9:
                MaxFullscreenAdImpl.b.d((MaxFullscreenAdImpl.b) target, (com.applovin.impl.e3) first, (com.applovin.mediation.MaxAd) callback);
                return;
            case 10:
                MaxFullscreenAdImpl.b.b((MaxFullscreenAdImpl.b) target, (String) first, (com.applovin.mediation.MaxError) callback);
                return;
            case 11:
                ProfileDispatcher profileDispatcher = (ProfileDispatcher) target;
                ListBuilder listBuilder = (ListBuilder) first;
                ProfileKey profileKey = (ProfileKey) callback;
                ProfileCollector profileCollector = profileDispatcher.collector;
                // The list is built first, and the tracker's queue is then replaced with an
                // ImmutableList made from it.
                Track periods = listBuilder.build();
                QueueTracker queueTracker = profileCollector.tracker;
                ProfileHolder profileHolder = profileCollector.holder;
                // Throws on a null holder before the queue is touched.
                profileHolder.getClass();
                queueTracker.queue = ImmutableList.z(periods);
                // Head and selected are updated only for a non-empty list. With an empty list the
                // queue becomes empty, but the old head and selected are kept.
                if (!periods.isEmpty()) {
                    queueTracker.head = (ProfileKey) periods.get(0);
                    // Throws on a null key, but only after head has already been overwritten.
                    profileKey.getClass();
                    queueTracker.selected = profileKey;
                }
                // current is computed only when it is unset, so an existing current survives a
                // queue change. The lookup uses the new queue and head together with the tracker's
                // existing period.
                if ((ProfileKey) queueTracker.current == null) {
                    queueTracker.current = QueueTracker.findProfileCurrent(profileHolder, (ImmutableList) queueTracker.queue, (ProfileKey) queueTracker.head, (ProfilePeriod) queueTracker.period);
                }
                // Runs whether or not the list was empty, pushing a fresh snapshot of the holder
                // to the tracker.
                queueTracker.updateProfile(((ProfileHandle) profileHolder).snapshot());
                return;
            case 12:
                // Same steps as case 11 for session keys. The dispatcher's collector must be a
                // SessionCollector.
                CollectorDispatcher collectorDispatcher = (CollectorDispatcher) target;
                ListBuilder listBuilder2 = (ListBuilder) first;
                SessionKey sessionKey = (SessionKey) callback;
                SessionCollector sessionCollector = (SessionCollector) collectorDispatcher.collector;
                Track periods2 = listBuilder2.build();
                QueueTracker queueTracker2 = sessionCollector.tracker;
                SessionHolder sessionHolder = sessionCollector.holder;
                sessionHolder.getClass();
                queueTracker2.queue = ImmutableList.z(periods2);
                if (!periods2.isEmpty()) {
                    queueTracker2.head = (SessionKey) periods2.get(0);
                    sessionKey.getClass();
                    queueTracker2.selected = sessionKey;
                }
                if ((SessionKey) queueTracker2.current == null) {
                    queueTracker2.current = QueueTracker.findSessionCurrent(sessionHolder, (ImmutableList) queueTracker2.queue, (SessionKey) queueTracker2.head, (SessionPeriod) queueTracker2.period);
                }
                queueTracker2.updateSession(((SessionHandle) sessionHolder).snapshot());
                return;
            case 13:
                // Same steps as case 11 for config keys. The dispatcher's collector must be a
                // ConfigCollector.
                CollectorDispatcher collectorDispatcher2 = (CollectorDispatcher) target;
                ListBuilder listBuilder3 = (ListBuilder) first;
                ConfigKey configKey = (ConfigKey) callback;
                ConfigCollector configCollector = (ConfigCollector) collectorDispatcher2.collector;
                Track periods3 = listBuilder3.build();
                QueueTracker queueTracker3 = configCollector.tracker;
                ConfigHolder configHolder = configCollector.holder;
                configHolder.getClass();
                queueTracker3.queue = ImmutableList.z(periods3);
                if (!periods3.isEmpty()) {
                    queueTracker3.head = (ConfigKey) periods3.get(0);
                    configKey.getClass();
                    queueTracker3.selected = configKey;
                }
                if ((ConfigKey) queueTracker3.current == null) {
                    queueTracker3.current = QueueTracker.findConfigCurrent(configHolder, (ImmutableList) queueTracker3.queue, (ConfigKey) queueTracker3.head, (ConfigPeriod) queueTracker3.period);
                }
                queueTracker3.updateConfig(((ContentHandle) configHolder).snapshot());
                return;
            // Here first is the listener being called, and target only supplies the index and key
            // passed to it.
            case 14:
                ((MediaListener) first).onMediaData(((ListenerTarget) target).index, ((ListenerTarget) target).key, (MediaData) callback);
                return;
            case 15:
                // The pair holds an Integer index and a ProfileKey. The collector is reached
                // through the decoder's owner, which must be a CollectorOwner holding a
                // ProfileCollector.
                Pair pair = (Pair) first;
                ((ProfileCollector) ((CollectorOwner) ((PayloadDecoder) target).owner).collector).onMediaData((Integer) pair.first, (ProfileKey) pair.second, (MediaData) callback);
                return;
            case 16:
                // Like case 15, but the pair's key is a ConfigKey and the collector comes from the
                // holder's dispatcher.
                Pair pair2 = (Pair) first;
                ((ConfigCollector) ((DispatcherHolder) target).dispatcher.collector).onMediaData((Integer) pair2.first, (ConfigKey) pair2.second, (MediaData) callback);
                return;
            case 17:
                // Errors from the registry call are reported, and an error thrown while reporting
                // is itself swallowed, so nothing thrown in this case leaves run.
                try {
                    NetworkRegistry.a((Context) first, (String) target, (NetworkRegistryCallback) callback);
                    return;
                } catch (Throwable th5) {
                    try {
                        Logger2.report(th5);
                        return;
                    } catch (Throwable unused) {
                        return;
                    }
                }
            // Cases 18 and 19 share one slot layout, so the same binder, surface view and callback
            // can be posted with mode 18 and later with mode 19.
            case 18:
                ((SurfaceBinder) target).attach((SurfaceView) first, (SurfaceCallback) callback);
                return;
            case 19:
                ((SurfaceBinder) target).detach((SurfaceView) first, (SurfaceCallback) callback);
                return;
            case 20:
                S1.c.b((S1) target, (String) first, (S1.d) callback);
                return;
            case 21:
                SdkProperties.a((IUnityAdsInitializationListener) target, (UnityAds.UnityAdsInitializationError) first, (String) callback);
                return;
            case 22:
                ((TJAdUnitJSBridge) target).a((String) first, (String) callback);
                return;
            case 23:
                TapjoyCache.a((JSONArray) target, (TapjoyCache) first, (TJTaskHandler) callback);
                return;
            case 24:
                UnityAds.a((IUnityAdsShowListener) target, (String) first, (Throwable) callback);
                return;
            case 25:
                UnityAds.c((IUnityAdsLoadListener) target, (String) first, (Throwable) callback);
                return;
            case 26:
                UserManager userManager = (UserManager) target;
                String str2 = (String) first;
                UserType userType = (UserType) callback;
                // The description is stored under the key with flag true before the readiness
                // check, so it is saved even when no request follows.
                userManager.store.put(str2, UserManager.describe(userType), true);
                if (userManager.isReady()) {
                    String id = userManager.session.getId();
                    // Without a session id no request is made, and the listener is told the id is
                    // missing.
                    if (StringUtils.isEmpty(id)) {
                        userManager.listener.onMissingId();
                        return;
                    }
                    Map map2 = userManager.buildParams();
                    // The callback is created before the busy check but is passed on only when the
                    // manager is not busy.
                    RequestCallback requestCallback = new RequestCallback(userManager);
                    // When busy, the manager is reset and refreshed instead of sending the
                    // request. Otherwise the request goes out with the session id, the built
                    // params and flag false.
                    if (userManager.state.isBusy()) {
                        userManager.reset();
                        userManager.refresh();
                        return;
                    } else {
                        userManager.client.request(userManager, id, map2, false, requestCallback);
                        return;
                    }
                }
                return;
            case 27:
                Va.g((Activity) target, (Va) first, (String) callback);
                return;
            case 28:
                Va.e((Va) target, (LevelPlayAdError) first, (LevelPlayAdInfo) callback);
                return;
            // Also reached by any unlisted mode, such as 29 or -1. With unexpected slots this
            // branch fails on its casts rather than doing nothing.
            default:
                Va.k((Va) target, (LevelPlayReward) first, (LevelPlayAdInfo) callback);
                return;
        }
    }
}
