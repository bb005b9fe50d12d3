/*
 * Packs one deferred task into a single Runnable. The constructor stores a target, two arguments
 * and a mode byte, and run() casts them to the types that mode expects before doing that one task.
 * The tasks cover ad loading and showing, SDK listener callbacks, ad-unit load state setup, a
 * config request timeout, Play Games server-access and sign-in checks, and surface attach and
 * detach. The fields are plain Objects, so each caller must pair a mode with objects of the
 * matching types, or run() fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.SurfaceView;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.google.android.gms.games.PlayGames;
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
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.zf3.core.ZLog;
import com.zf3.googleplayservices.PlayGamesAccessPoint;
import com.zf3.helpshift.AndroidHelpshift;

import io.bidmachine.AdProcessCallback;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public final class AdTaskRunnable implements Runnable {
   public final byte mode;
   /**
    * Kept untyped so one class can carry every task, and their meaning depends on mode. For
    * example, in mode 0 target is the loader, arg1 the Context and arg2 the load callback, while
    * in mode 25 target is a JSONArray.
    */
   public final Object arg1;
   public final Object arg2;
   public final Object target;
   
   public AdTaskRunnable(Object target, Object first, Object second, byte mode) {
      this.mode = mode;
      this.target = target;
      this.arg1 = first;
      this.arg2 = second;
   }
   
   // Each mode runs a different deferred task on the target with the two arguments.
   @Override
   public final void run() {
       switch (mode) {
           case 0: {
               final InternalAdLoader loader = (InternalAdLoader) this.target;
               final Context ctx = (Context) this.arg1;
               final AdCallbackLoad callback = (AdCallbackLoad) this.arg2;
               try {
                  // State 2 is recorded before load runs. The catch does not reset it, so it stays
                  // set even when load throws.
                  loader.state = 2;
                  loader.load(ctx, callback);
               } catch (Throwable t) {
                  ErrorLogger.log(t);
                  AdError err = AdError.create("Exception loading InternalAd object", t);
                  callback.onLoadFailed(loader, err);
               }
               return;
           }
           case 1: {
               final InternalAdShower shower = (InternalAdShower) this.target;
               final Activity act = (Activity) this.arg1;
               final ShowCallback showCallback = (ShowCallback) this.arg2;
               try {
                  // State 4 is set before show and is not undone on failure, as in mode 0.
                  shower.state = 4;
                  shower.show(act, showCallback);
               } catch (Throwable t) {
                  ErrorLogger.log(t);
                  // The failure is reported through the show callback's result object and its
                  // process callback, not through showCallback itself. This chain of casts needs
                  // showCallback to be an InternalAdShowCallback whose result is an AdResult.
                  AdError err = AdError.create("Exception showing InternalAd object", t);

                  ((AdProcessCallback) ((AdResult) ((InternalAdShowCallback) showCallback).result).processCallback).processShowFail(err);
               }
               return;
           }
           case 2: {
               final InternalGamLoader loader = (InternalGamLoader) this.target;
               final Context ctx = (Context) this.arg1;
               final MultiTypeHolder callback = (MultiTypeHolder) this.arg2;
               try {
                  loader.state = 2;
                  loader.load(ctx, callback);
               } catch (Throwable t) {
                  // Same pattern as mode 0, but onLoadError takes no argument, so the callback
                  // gets no error detail.
                  ErrorLogger.log(t);
                  AdError.create("Exception loading InternalGAM object", t);
                  callback.onLoadError();
               }
               return;
           }
           case 3: {
               final InternalGamShower shower = (InternalGamShower) this.target;
               final Activity act = (Activity) this.arg1;
               final GamShowCallback showCallback = (GamShowCallback) this.arg2;
               try {
                  shower.state = 4;
                  shower.show(act, showCallback);
               } catch (Throwable t) {
                  ErrorLogger.log(t);
                  // Mirrors mode 1 with the GAM types; showCallback must be an
                  // InternalGamShowCallback.
                  AdError err = AdError.create("Exception showing InternalGAM object", t);
                  ((AdProcessCallback) ((AdResult) ((InternalGamShowCallback) showCallback).result).processCallback).processShowFail(err);
               }
               return;
           }
           case 4: {
               final IdentityLoginTask handler = (IdentityLoginTask) this.target;
               final String identity = (String) this.arg1;
               final Map errors = (Map) this.arg2;
               // Logs the identity and the errors map, then raises the login-failed event for that
               // identity through the helpshift object held by the login task's platform.
               HelpshiftPlatform helpShiftPlatform = (HelpshiftPlatform) handler.platform;
               ZLog.error("Helpshift", "Identity login failed: " + identity + ". Errors: " + errors);
               AndroidHelpshift.dispatchLoginFailed((AndroidHelpshift) helpShiftPlatform.helpshift, identity);
               return;
           }
           case 5: {
               // Modes 5 to 10 and 22 to 27 only cast target and the two arguments to the expected
               // types and forward them to a static helper of the SDK class. The behaviour lives
               // in those helpers.
               L9.d(
                       (com.ironsource.ce) this.target,
                       (InitListener) this.arg1,
                       (com.ironsource.ce) this.arg2
               );
               return;
           }
           case 6: {
               L9.c(
                       (InitRequest) this.target,
                       (Context) this.arg1,
                       (InitListener) this.arg2
               );
               return;
           }
           case 7: {
               LoadOperationState state = (LoadOperationState) this.target;

               LoadOperationState.b(
                       state,
                       (UnityAds.UnityAdsLoadError) this.arg1,
                       (String) this.arg2
               );
               return;
           }
           case 8: {
               MaxAdViewImpl adView = (MaxAdViewImpl) this.target;

               MaxAdViewImpl.l(adView, (com.applovin.impl.mediation.ads.a.a_2) this.arg1, (com.applovin.impl.i) this.arg2);
               return;
           }
           case 9: {
               MaxFullscreenAdImpl.b fullscreen = (MaxFullscreenAdImpl.b) this.target;

               MaxFullscreenAdImpl.b.d(fullscreen, (com.applovin.impl.e3) this.arg1, (MaxAd) this.arg2);
               return;
           }
           case 10: {
               MaxFullscreenAdImpl.b fullscreen = (MaxFullscreenAdImpl.b) this.target;

               MaxFullscreenAdImpl.b.b(fullscreen, (String) this.arg1, (MaxError) this.arg2);
               return;
           }
           case 11: {
               // Modes 11, 12 and 13 run the same setup for native, rewarded and interstitial
               // formats. Each records the unit type derived from the request's unit list, keeps
               // the first unit and the given unit when the list is not empty, creates the ad
               // object once if none exists yet, then updates the load state with the format's ad
               // id.
               NativeAdHolder holder = (NativeAdHolder) this.target;
               AdRequest req = (AdRequest) this.arg1;
               AdUnit unit = (AdUnit) this.arg2;

               AdLoaderModel model = holder.model;
               AdUnitList units = req.getUnits();
               AdLoadState loadState = model.loadState;
               AdFormat fmt = model.factory;

               AdUnitType type = AdUnitType.of(units);
               loadState.unitType = type;
               // With an empty list, firstUnit and unit keep whatever they held before, so the
               // create call below may receive a firstUnit from an earlier request, or null.
               if (!units.isEmpty()) {
                  AdUnit first = (AdUnit) units.get(0);
                  loadState.firstUnit = first;
                  loadState.unit = unit;
               }
               AdUnit unitObj = (AdUnit) loadState.ad;
               // Creation happens only the first time; later requests reuse loadState.ad and only
               // refresh the state.
               if (unitObj == null) {
                  AdUnit created = AdLoadState.create(fmt, type, (AdUnit) loadState.firstUnit, (AdOptions) loadState.options);

                  loadState.ad = created;
               }
               loadState.update(((AdFormatImpl) fmt).getAdId());
               return;
           }
           case 12: {
               RewardedAdHolder holder = (RewardedAdHolder) this.target;
               AdRequest req = (AdRequest) this.arg1;
               RewardedUnit unit = (RewardedUnit) this.arg2;

               RewardedModel model = (RewardedModel) holder.model;
               AdUnitList units = req.getUnits();
               AdLoadState loadState = model.loadState;
               RewardedFormat fmt = model.factory;

               AdUnitType type = AdUnitType.of(units);
               loadState.unitType = type;

               if (!units.isEmpty()) {
                  RewardedUnit first = (RewardedUnit) units.get(0);
                  loadState.firstUnit = first;
                  loadState.unit = unit;
               }

               RewardedUnit unitObj = (RewardedUnit) loadState.ad;
               if (unitObj == null) {
                  RewardedUnit created = AdLoadState.createRewarded(fmt, type, (RewardedUnit) loadState.firstUnit, (RewardedOptions) loadState.options);
                  loadState.ad = created;
               }

               loadState.updateRewarded(((RewardedFormatImpl) fmt).getAdId());
               return;
           }
           case 13: {
               // The target is a RewardedAdHolder, yet the model read from it is cast to
               // InterstitialModel, so in this mode the holder's model must be an interstitial
               // one.
               RewardedAdHolder holder = (RewardedAdHolder) this.target;
               AdRequest req = (AdRequest) this.arg1;
               InterstitialUnit unit = (InterstitialUnit) this.arg2;
               InterstitialModel model = (InterstitialModel) holder.model;

               AdUnitList units = req.getUnits();
               AdLoadState loadState = model.loadState;
               InterstitialFormat fmt = model.factory;
               AdUnitType type = AdUnitType.of(units);
               loadState.unitType = type;
               if (!units.isEmpty()) {
                  InterstitialUnit first = (InterstitialUnit) units.get(0);
                  loadState.firstUnit = first;
                  loadState.unit = unit;
               }
               
               InterstitialUnit unitObj = (InterstitialUnit) loadState.ad;
               if (unitObj == null) {
                  InterstitialUnit created = AdLoadState.createInterstitial(fmt, type, (InterstitialUnit) loadState.firstUnit, (InterstitialOptions) loadState.options);
                  loadState.ad = created;
               }
               loadState.updateInterstitial(((InterstitialFormatImpl) fmt).getAdId());
               return;
           }
           case 14: {
            AdCallbackHolder holder = (AdCallbackHolder) this.target;
            AdPresenter presenter = (AdPresenter) this.arg1;
            AdListener2 listener = (AdListener2) this.arg2;
            // Hands the two values stored in the holder to the presenter, together with the
            // listener, as one request.
            presenter.request(holder.first, holder.second, listener);
            return;
           }
           case 15: {
            PairHolder holder = (PairHolder) this.target;
            Pair<Integer, AdUnit> p = (Pair<Integer, AdUnit>) this.arg1;
            AdListener2 listener = (AdListener2) this.arg2;

            // Unpacks the Integer and unit pair into the first two arguments of the model's load,
            // passing the listener last.
            AdContainer con = (AdContainer) holder.container;
            AdLoaderModel model = (AdLoaderModel) con.loaderModel;
            model.load(p.first, p.second, listener);
            return;
           }
           case 16: {
            AdSession session = (AdSession) this.target;
            Pair<Integer, InterstitialUnit> p = (Pair<Integer, InterstitialUnit>) this.arg1;
            AdListener2 listener = (AdListener2) this.arg2;

            // Same as mode 15, but the model is reached through the session's holder and must be
            // an InterstitialModel.
            RewardedAdHolder holder = session.holder;
            InterstitialModel model = (InterstitialModel) holder.model;
            model.load(p.first, p.second, listener);
            return;
           }
           case 17: {
            // Acts as a timeout for a config request. If the future is already done, nothing
            // happens. Otherwise the future is cancelled with interruption, any open connection is
            // closed and cleared, and the manager gets a response code of -1 with a null body.
            NeftaManager manager = (NeftaManager) this.target;
            Future<?> future = (Future<?>) this.arg1;
            ConfigRequest req = (ConfigRequest) this.arg2;

            if (!future.isDone()) {
               future.cancel(true);

               HttpURLConnection conn = (HttpURLConnection) req.connection;
               if (conn != null) {
                  conn.disconnect();
                  req.connection = null;
               }

               // compareAndSet lets only the first path that flips completed from false to true
               // report. A request already marked complete gets no -1 response.
               AtomicBoolean completed = req.completed;
               if (completed.compareAndSet(false, true)) {
                  manager.onConfigResponse(req, -1, null);
               }
            }
            return;
           }
           case 18: {
            Activity activity = (Activity) this.target;
            String clientId = (String) this.arg1;
            ServerAuthCallback callback = (ServerAuthCallback) this.arg2;

            // Requests server-side access for clientId with forceRefreshToken false. The async
            // result goes to a mode-1 PlayGamesListener wrapping the callback.
            try {
               PlayGames
                       .getGamesSignInClient(activity)
                       .requestServerSideAccess(clientId, false)
                       .addOnCompleteListener(
                               new PlayGamesListener(callback, (byte) 1)
                       );
            } catch (Exception ex) {
               // A synchronous failure while setting up the request is logged and answered with a
               // null auth code, so the callback still hears back.
               ZLog.errorWithThrowable("PlayGamesAccess", "Couldn't request server auth code: ", ex);
               callback.onAuthResult(null);
            }
            return;
           }
           case 19: {
            PlayGamesAccessPoint ap = (PlayGamesAccessPoint) this.target;
            Activity activity = (Activity) this.arg1;
            AuthCallback authCb = (AuthCallback) this.arg2;

            // Asks the sign-in client whether the player is authenticated; AuthCheckListener
            // receives the async answer with the access point and callback.
            try {
               PlayGames
                       .getGamesSignInClient(activity)
                       .isAuthenticated()
                       .addOnCompleteListener(
                               new AuthCheckListener(ap, authCb)
                       );
            } catch (Exception ex) {
               ZLog.errorWithThrowable("PlayGamesAccess", "Couldn't check authentication: ", ex);
               // On a synchronous failure the caller is told "not authenticated" through the
               // accessor and its stored callback pointer. This needs authCb to be an AuthResult.
               AuthResult result = (AuthResult) authCb;
               result.accessor.notifyAuthenticationChecked(result.callbackPtr, false);
            }
            return;
           }
           case 20: {
            SurfaceRenderer sr = (SurfaceRenderer) this.target;
            SurfaceView sv = (SurfaceView) this.arg1;
            RenderListener listeners = (RenderListener) this.arg2;
            // Modes 20 and 21 are a pair: the same surface view and listener are attached to the
            // renderer here and detached in mode 21.
            sr.attach(sv, listeners);
            return;
           }
           case 21: {
            SurfaceRenderer sr = (SurfaceRenderer) this.target;
            SurfaceView sv = (SurfaceView) this.arg1;
            RenderListener listeners = (RenderListener) this.arg2;
            sr.detach(sv, listeners);
            return;
           }
           case 22: {
                S1 s1 = (S1) this.target;
                String str = (String) this.arg1;
                S1.d data = (S1.d) this.arg2;
                
                S1.c.b(s1, str, data);
                return;
            }
            case 23: {
                   IUnityAdsInitializationListener listener = (IUnityAdsInitializationListener) this.target;
                   UnityAds.UnityAdsInitializationError err = (UnityAds.UnityAdsInitializationError) this.arg1;
                   String vast = (String) this.arg2;

                   SdkProperties.a(listener, err, vast);
                   return;
            }
            case 24: {
                   TJAdUnitJSBridge bridge = (TJAdUnitJSBridge) this.target;
                   String key = (String) this.arg1;
                   String value = (String) this.arg2;

                   bridge.a(key, value);
                   return;
            }
            case 25: {
                   JSONArray arr = (JSONArray) this.target;
                   TapjoyCache cache = (TapjoyCache) this.arg1;
                   TJTaskHandler handler = (TJTaskHandler) this.arg2;

                   TapjoyCache.a(
                       arr,
                       cache,
                       handler
                   );
                   return;
            }
            case 26: {
                IUnityAdsShowListener listener = (IUnityAdsShowListener) this.target;
                String id = (String) this.arg1;
                Throwable err = (Throwable) this.arg2;

                UnityAds.a(listener, id, err);
                return;
            }
            case 27: {
                IUnityAdsLoadListener listener = (IUnityAdsLoadListener) this.target;
                String id = (String) this.arg1;
                Throwable err = (Throwable) this.arg2;

                UnityAds.c(listener, id, err);
                return;
            }
            case 28: {
                AdController controller = (AdController) this.target;
                String id = (String) this.arg1;
                AdResult response = (AdResult) this.arg2;

                // The response is cached under the placement id before any readiness check, so the
                // entry is kept even when the controller is not ready and nothing else happens.
                controller.placementCache.store(id, AdController.toEntry(response), true);

                if (controller.isReady()) {
                   String placementTag = controller.settings.getPlacementTag();
                   // Without a placement tag no fetch can start, so the delegate is told the
                   // placement is missing.
                   if (!StringUtils.isEmpty(placementTag)) {
                      Map extraData = controller.getExtraData();
                      AdCompletion completion = new AdCompletion(controller);

                      // While the throttle is active, the controller completes now and schedules a
                      // retry instead of fetching.
                      if (controller.throttle.isActive()) {
                         controller.complete();
                         controller.retryLater();
                      } else {
                         AdFetcher fetcher = controller.fetcher;
                         // Starts a fetch for the tag with the extra data and a false flag; the
                         // AdCompletion reports the outcome back to this controller.
                         fetcher.fetch(controller, placementTag, extraData, false, completion);
                      }
                   } else {
                      controller.delegate.onPlacementMissing();
                   }
                }
                return;
            }
            // Any mode without its own case, including negative byte values and values above 28,
            // runs this activity task.
            default: {
                Va.g((Activity) this.target, (Va) this.arg1, (String) this.arg2);
                return;
            }
       }
   }
}
