/*
 * Bridges many unrelated callback and provider interfaces to one untyped delegate, whose concrete
 * type is fixed by the constructor used. Each method casts delegate to the one type it needs, so
 * it assumes the bridge was built around that type. The groups are: reading notification values
 * from a Bundle, forwarding animation queries, ad media and cache callbacks, placement events
 * posted to a game thread, MRAID container events, saving error logs, value coercion, playback
 * progress checks and pointer state snapshots.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Shader;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.ixvotix.plugins.tapjoy.Tapjoy;
import com.zf3.core.ZLog;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.MissingFormatArgumentException;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventBridge implements MraidEventListener, MraidViewListener, VideoLoadListener, AdLoadListener, OnUserEarnedRewardListener, PlacementEventListener, TJPlacementListener, ScopeAction, VectorAnimSpec, ShaderSource, FileChannelProvider {
    /**
     * Set once by a constructor and left null by the no-argument one; none of the methods here
     * reassigns it.
     */
    public Object delegate;

    public EventBridge() {
    }

    public EventBridge(Object delegate) {
        this.delegate = delegate;
    }

    // The variant selects which backing object this bridge wraps.
    public EventBridge(byte variant) {
        // Variants 14 and 16 both give a TypeCoercer, as toFloatOrNull and toStringOrNull need; 19
        // gives a WeakHashMap; any other value, such as 3, gives a LongObjectMap built with null,
        // the type buildStateSnapshot reads.
        switch (variant) {
            case 14:
                this.delegate = new TypeCoercer();
                return;
            case 16:
                this.delegate = new TypeCoercer();
                return;
            case 19:
                this.delegate = new WeakHashMap<>();
                return;
            default:
                this.delegate = new LongObjectMap(null);
                return;
        }
    }

    public EventBridge(View view) {
        // API 30 and up get the newer controller, whose view field is also set after construction;
        // older versions get the legacy controller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewControllerApi30 controller = new ViewControllerApi30(view);
            controller.view = view;
            this.delegate = controller;
            return;
        }
        this.delegate = new ViewControllerLegacy(view);
    }

    public EventBridge(AbstractMap map) {
        // getClass() throws NullPointerException for a null argument, so delegate is never null
        // after this constructor or the one below.
        map.getClass();
        this.delegate = map;
    }

    public EventBridge(UnaryFunction function) {
        function.getClass();
        this.delegate = function;
    }

    public static boolean isNotificationMessage(Bundle bundle) {
        // True when the short key gcm.n.e or its long form gcm.notification.e holds exactly "1";
        // the replace turns the short form into the long one.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public static String stripNotificationPrefix(String key) {
        // Drops the six-character short prefix, so gcm.n.title becomes title; long-form keys come
        // back unchanged. Here it only shortens keys in log messages.
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    /**
     * The four animation queries pass their arguments unchanged to the FloatAnimSpec delegate.
     */
    @Override
    public long getDurationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((FloatAnimSpec) this.delegate).getDurationNanos(initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimVector getEndVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((FloatAnimSpec) this.delegate).getEndVelocity(initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimVector getValueFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((FloatAnimSpec) this.delegate).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public AnimVector getVelocityFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((FloatAnimSpec) this.delegate).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public boolean isInfinite() {
        // Reported as finite without asking the delegate.
        return false;
    }

    @Override
    public Object apply(ActionScope scope) {
        return ((UnaryFunction) this.delegate).invoke(scope);
    }

    @Override
    public Shader createShader(boolean flag) {
        // The delegate itself is the shader; the flag is not consulted.
        return (Shader) this.delegate;
    }

    @Override
    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) this.delegate;
        // ParcelFileDescriptor reports -1 when the descriptor is not a regular file. Otherwise it
        // is wrapped in an auto-closing stream, so closing that stream also closes the descriptor.
        if (descriptor.getStatSize() != -1L) {
            return new ParcelFileDescriptor.AutoCloseInputStream(descriptor).getChannel();
        }
        // The descriptor is closed before the failure call so it is not left open; null comes back
        // only if Checks.failWith returns.
        descriptor.close();
        Checks.failWith(descriptor, "Not a file: ");
        return null;
    }

    public final boolean getNotificationBoolean(String key) {
        String notificationString = getNotificationString(key);
        // True for "1" or "true" in any casing; a missing key gives null, which parseBoolean reads
        // as false.
        return "1".equals(notificationString) || Boolean.parseBoolean(notificationString);
    }

    public final Integer getNotificationInt(String key) {
        String notificationString = getNotificationString(key);
        // Missing and empty values both give null without any parse attempt.
        if (TextUtils.isEmpty(notificationString)) {
            return null;
        }
        try {
            // For example "42" gives 42, while "4.2" or "x" is logged and gives null.
            return Integer.valueOf(Integer.parseInt(notificationString));
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + notificationString + ") into an int");
            return null;
        }
    }

    public final JSONArray getNotificationJsonArray(String key) {
        String notificationString = getNotificationString(key);
        if (TextUtils.isEmpty(notificationString)) {
            return null;
        }
        try {
            return new JSONArray(notificationString);
        } catch (JSONException e) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + notificationString + ", falling back to default");
            return null;
        }
    }

    public final String getLocalizedNotificationText(String packageName, Resources resources, String key) {
        String notificationString = getNotificationString(key);
        // A literal value takes precedence over a localized one.
        if (!TextUtils.isEmpty(notificationString)) {
            return notificationString;
        }
        // For key gcm.n.title this reads gcm.n.title_loc_key, whose value names a string resource
        // in the given package.
        String locKey = getNotificationString(key.concat("_loc_key"));
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        // getIdentifier returns 0 when no such resource exists, and the default is used.
        if (identifier == 0) {
            Log.w("NotificationParams", new StringBuilder(stripNotificationPrefix(key.concat("_loc_key"))).append(" resource not found: ").append(key).append(" Default value will be used.").toString());
            return null;
        }
        JSONArray notificationJsonArray = getNotificationJsonArray(key.concat("_loc_args"));
        // Each element of the _loc_args array becomes text through optString, so ["3", 5] gives
        // {"3", "5"}; a missing or malformed array leaves args null.
        String[] args = notificationJsonArray == null ? null : new String[notificationJsonArray.length()];
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                args[i] = notificationJsonArray.optString(i);
            }
        }
        // Without arguments the resource string is returned as it is, with no formatting.
        if (args == null) {
            return resources.getString(identifier);
        }
        try {
            // A template that needs more arguments than were given throws
            // MissingFormatArgumentException, and null is returned.
            return resources.getString(identifier, args);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.", e);
            return null;
        }
    }

    public final String getNotificationString(String key) {
        // Here delegate must be the notification Bundle.
        BaseBundle bundle = (Bundle) this.delegate;
        // Falls back to the long "gcm.notification." form of a short key.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String legacyKey = !key.startsWith("gcm.n.") ? key : key.replace("gcm.n.", "gcm.notification.");
            if (bundle.containsKey(legacyKey)) {
                key = legacyKey;
            }
        }
        // Null when neither form of the key is present.
        return bundle.getString(key);
    }

    public final Bundle getAnalyticsData() {
        Bundle source;
        Bundle bundle = new Bundle(source = (Bundle) this.delegate);
        // Keys are read from the source while removals hit the copy, so the loop never changes the
        // set it walks.
        for (String key : source.keySet()) {
            // Only keys starting with google.c.a. and the key from survive.
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    @Override
    public void onVideoLoaded(VideoLoader loader, Uri uri) {
        Logger2.debug("MediaView video is loaded");
        NativeMediaView mediaView = (NativeMediaView) this.delegate;
        MediaData mediaData = mediaView.getNativeMediaData();
        // Without media data the URI is not stored, but onVideoReady is still called.
        if (mediaData != null) {
            ((VideoMediaData) mediaData).videoUri = uri;
        }
        mediaView.onVideoReady();
    }

    @Override
    public void onVideoLoadFailed(VideoLoader loader) {
        Logger2.debug("MediaView video is not loaded");
        NativeMediaView mediaView = (NativeMediaView) this.delegate;
        // Records load state 1 and clears the loadingVideo flag.
        mediaView.setLoadState(1);
        mediaView.loadingVideo = false;
    }

    @Override
    public void onAdLoaded() {
        // Stores the ad under its key id; ConcurrentHashMap.put replaces an earlier ad with the
        // same id.
        AdLoadTask task = (AdLoadTask) this.delegate;
        ((ConcurrentHashMap) ((AdCache) task.cache).entries).put(((AdKey) task.key).id, (CachedAd) task.ad);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ((RewardedAdAdapter) this.delegate).rewardListener.onUserEarnedReward();
    }

    @Override
    public void onClick(TJPlacement placement) {
    }

    /**
     * The three content callbacks each post a PlacementEventTask with the placement name and a
     * code: 2 for dismissed, 1 for ready, 0 for shown.
     */
    @Override
    public void onContentDismiss(TJPlacement placement) {
        ZLog.verbose("Tapjoy", "Content dismissed. [" + placement.getName() + "]");
        Tapjoy tapjoy = (Tapjoy) this.delegate;
        tapjoy.postToGameThread(new PlacementEventTask(tapjoy, placement.getName(), (byte) 2));
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        ZLog.verbose("Tapjoy", "Content ready. [" + placement.getName() + "]");
        Tapjoy tapjoy = (Tapjoy) this.delegate;
        tapjoy.postToGameThread(new PlacementEventTask(tapjoy, placement.getName(), (byte) 1));
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        ZLog.verbose("Tapjoy", "Content shown. [" + placement.getName() + "]");
        Tapjoy tapjoy = (Tapjoy) this.delegate;
        tapjoy.postToGameThread(new PlacementEventTask(tapjoy, placement.getName(), (byte) 0));
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        // A null error gives code 0 and an empty message, and a null message alone also becomes
        // empty, so the task never gets null text.
        int code = error != null ? error.code : 0;
        String message;
        if (error == null || (message = error.message) == null) {
            message = "";
        }
        ZLog.verbose("Tapjoy", "Request failed. [" + placement.getName() + ", " + code + ", " + message + "]");
        Tapjoy tapjoy = (Tapjoy) this.delegate;
        tapjoy.postToGameThread(new PlacementFailureTask(code, tapjoy, placement.getName(), message));
    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        // A success without content is reported like a failure, with code 0.
        if (placement.isContentAvailable()) {
            return;
        }
        ZLog.verbose("Tapjoy", "No content available. [" + placement.getName() + "]");
        Tapjoy tapjoy = (Tapjoy) this.delegate;
        tapjoy.postToGameThread(new PlacementFailureTask(0, tapjoy, placement.getName(), "No content available"));
    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
    }

    @Override
    public void onPageStarted(Callback callback, String url) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        // Without a listener the event is dropped before the loading indicator is shown, so
        // nothing changes on screen.
        if (mraidView.listener == null) {
            return;
        }
        mraidView.setLoadingVisible(true);
        mraidView.listener.onPageStarted(mraidView, url, mraidView);
    }

    @Override
    public void onOpenUrl(Callback callback, String url) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        if (mraidView.listener == null) {
            return;
        }
        mraidView.setLoadingVisible(true);
        AdEventTracker tracker = mraidView.adTracker;
        // Opening a URL counts as a click for the tracker before the listener hears of it;
        // onPlayVideo does the same.
        if (tracker != null) {
            tracker.onAdClicked();
        }
        mraidView.listener.onOpenUrl(mraidView, url, mraidView);
    }

    @Override
    public void onPlayVideo(Callback callback, String url) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        if (mraidView.listener == null) {
            return;
        }
        mraidView.setLoadingVisible(true);
        AdEventTracker tracker = mraidView.adTracker;
        if (tracker != null) {
            tracker.onAdClicked();
        }
        mraidView.listener.onPlayVideo(mraidView, url, mraidView);
    }

    @Override
    public void onAdEvent(Callback callback, String event) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        MraidViewCallback listener = mraidView.listener;
        if (listener != null) {
            listener.onAdEvent(mraidView, event);
        }
    }

    /**
     * Each error callback informs the tracker first and then the listener, each only when set.
     */
    @Override
    public void onLoadError(Callback callback, AdError error) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        AdEventTracker tracker = mraidView.adTracker;
        if (tracker != null) {
            tracker.onError(error);
        }
        MraidViewCallback listener = mraidView.listener;
        if (listener != null) {
            listener.onLoadError(mraidView, error);
        }
    }

    @Override
    public void onShowError(Callback callback, AdError error) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        AdEventTracker tracker = mraidView.adTracker;
        if (tracker != null) {
            tracker.onError(error);
        }
        MraidViewCallback listener = mraidView.listener;
        if (listener != null) {
            listener.onShowError(mraidView, error);
        }
    }

    @Override
    public void onExpandError(Callback callback, AdError error) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        AdEventTracker tracker = mraidView.adTracker;
        if (tracker != null) {
            tracker.onError(error);
        }
        MraidViewCallback listener = mraidView.listener;
        if (listener != null) {
            listener.onExpandError(mraidView, error);
        }
    }

    @Override
    public void onPageLoaded(Callback callback, String url, WebView webView, boolean visible) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        mraidView.setLoadingVisible(false);
        // Viewability tracking starts here only once the web state is ready.
        if (mraidView.webState.isReady()) {
            mraidView.trackViewability(mraidView, visible);
        }
        AdEventTracker tracker = mraidView.adTracker;
        if (tracker != null) {
            tracker.onWebViewReady(webView);
        }
        // Loaded is reported only in full-load mode and never for the empty placeholder page.
        if (mraidView.loadMode == LoadMode.FullLoad && !url.equals("data:text/html,<html></html>")) {
            mraidView.notifyLoaded();
        }
    }

    @Override
    public void onReady(Callback callback) {
        ((MraidContainerView) this.delegate).notifyLoaded();
    }

    @Override
    public void onCloseRequested(Callback callback) {
        ((MraidContainerView) this.delegate).requestClose();
    }

    @Override
    public void onExpanded(Callback callback) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        MraidViewCallback listener = mraidView.listener;
        if (listener != null) {
            listener.onExpanded(mraidView);
        }
    }

    @Override
    public void onViewableChanged(Callback callback, boolean viewable) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        // Events that arrive after destruction are ignored.
        if (mraidView.destroyed) {
            return;
        }
        // wasViewable becomes true on the first viewable report, and no path here resets it.
        if (viewable && !mraidView.wasViewable) {
            mraidView.wasViewable = true;
        }
        mraidView.setViewable(viewable);
    }

    @Override
    public void onClosed(Callback callback) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        AdEventTracker tracker = mraidView.adTracker;
        if (tracker != null) {
            tracker.onClosed();
        }
        MraidViewCallback listener = mraidView.listener;
        if (listener != null) {
            listener.onClosed(mraidView);
        }
    }

    @Override
    public boolean isCloseHandled(Callback callback) {
        // Close requests are never reported as handled here.
        return false;
    }

    @Override
    public void onOrientationUpdate(Callback callback, OrientationSpec orientation) {
        ((MraidContainerView) this.delegate).applyOrientation(orientation);
    }

    @Override
    public boolean onExpand(Callback callback, MraidWebView webView, OrientationSpec orientation, boolean visible) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        View container = mraidView.expandedContainer;
        // An expanded container that is still attached is reused; a missing or detached one is
        // rebuilt and added to the parent.
        if (container == null || container.getParent() == null) {
            Context context = mraidView.getActivityContext();
            View parent = ParentFinder.findParent(context == null ? mraidView.getContext() : context, mraidView);
            // Expansion returns false when the parent found is not a ViewGroup, before any
            // container is created.
            if (!(parent instanceof ViewGroup)) {
                AdLogger.warn("MraidView", new LogMessage("Can't add expanded view because can't find required parent", new Object[0], (byte) 1));
                return false;
            }
            mraidView.expandedContainer = new CloseableContainer(mraidView.getContext());
            mraidView.expandedContainer.setCloseClickListener(mraidView);
            ((ViewGroup) parent).addView(mraidView.expandedContainer);
        }
        // The web view must leave its current parent first, since Android rejects adding a child
        // that already has one.
        ViewDetacher.detach(webView);
        mraidView.expandedContainer.addView(webView);
        mraidView.trackViewability(mraidView.expandedContainer, visible);
        mraidView.applyOrientation(orientation);
        return true;
    }

    @Override
    public void onEventReceived(Callback callback, MraidEvent event) {
        MraidContainerView mraidView = (MraidContainerView) this.delegate;
        MraidViewCallback listener = mraidView.listener;
        if (listener == null) {
            return;
        }
        listener.onEventReceived(mraidView, event);
    }

    public void logErrorToPrefs(String message, Exception exception) {
        // Appends one entry to the JSON array stored under error_logs, so the array grows by one
        // with each call.
        KeyValueStore keyValueStore = (KeyValueStore) this.delegate;
        HSLog.logError("Helpshift_Migrator", message, exception);
        try {
            String details = "";
            // Message and stack trace are saved only when HSLog.sink is set and an exception is
            // given; otherwise error is empty.
            if (HSLog.sink != null && exception != null) {
                details = exception.getMessage() + " \n " + Log.getStackTraceString(exception);
            }
            String storedLogs = keyValueStore.getString("error_logs");
            // An empty store starts a new array; malformed stored JSON throws into the catch, and
            // nothing is written.
            JSONArray logs = TextChecks.isEmpty(storedLogs) ? new JSONArray() : new JSONArray(storedLogs);
            JSONObject entry = new JSONObject();
            entry.put("timestamp", System.currentTimeMillis());
            entry.put("message", message);
            entry.put("error", details);
            logs.put(entry);
            keyValueStore.putString("error_logs", logs.toString());
        } catch (Exception e) {
            HSLog.logError("Helpshift_mgrtLog", "Error setting error logs in prefs", e);
        }
    }

    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        // Listeners hear of the detach and the animation is cleared before removal; a null child
        // skips both, but removeViewAt still runs.
        View child = recyclerView.getChildAt(index);
        if (child != null) {
            recyclerView.dispatchChildDetached(child);
            child.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    public Float toFloatOrNull(Object object) {
        TypeCoercer coercer = (TypeCoercer) this.delegate;
        if (object == null) {
            return null;
        }
        // Tried in order: float, then integer widened to float, then text parsed as float, so 3
        // gives 3.0 and "2.5" gives 2.5.
        Float floatValue = coercer.asFloat(object);
        if (floatValue != null) {
            return floatValue;
        }
        Integer intValue = coercer.asInteger(object);
        if (intValue != null) {
            return Float.valueOf(intValue.intValue());
        }
        String stringOrNull = toStringOrNull(object);
        if (stringOrNull == null) {
            return null;
        }
        try {
            // Text that is not a number, such as "abc", is logged and yields null.
            return Float.valueOf(Float.parseFloat(stringOrNull));
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    public String toStringOrNull(Object object) {
        if (object == null) {
            return null;
        }
        TypeCoercer coercer = (TypeCoercer) this.delegate;
        String text = coercer.asString(object);
        if (text != null) {
            return text;
        }
        try {
            // Falls back to toString through String.valueOf; an exception from it is logged and
            // gives null.
            return String.valueOf(object);
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    public void onPlaybackProgress(float percent, int duration, int position) {
        // Checks recent positions for backward seeks and stalls, then records the new position and
        // reports progress when the percent rises.
        io.bidmachine.iab.vast.activity.f player = (io.bidmachine.iab.vast.activity.f) this.delegate;
        String tag = player.b;
        LinkedList positions = player.U;
        // Recent positions reveal a backward seek or a stalled video.
        if (positions.size() == 2) {
            // With two samples, a first value above the last means a backward seek, and the older
            // sample is dropped.
            Integer firstPosition = (Integer) positions.getFirst();
            Integer lastPosition = (Integer) positions.getLast();
            if (firstPosition.intValue() > lastPosition.intValue()) {
                VastLog.error(tag, "Playing progressing error: seek");
                positions.removeFirst();
            }
        }
        // At 19 samples, growth from first to last drops the oldest; no growth raises player.V,
        // and at 3 the error goes to player.n and the new position is not recorded.
        if (positions.size() == 19) {
            Integer firstPosition = (Integer) positions.getFirst();
            Integer lastPosition = (Integer) positions.getLast();
            VastLog.debug(tag, "Playing progressing position: last=%d, first=%d)", lastPosition, firstPosition);
            if (lastPosition.intValue() > firstPosition.intValue()) {
                positions.removeFirst();
            } else {
                int hangCount = player.V + 1;
                player.V = hangCount;
                if (hangCount >= 3) {
                    player.n(AdError.fromMessage("Playing progressing error: video hang detected"));
                    return;
                }
            }
        }
        try {
            positions.addLast(Integer.valueOf(position));
            // Progress needs a nonzero duration, a positive position and player.m set; any
            // exception in this step is swallowed.
            if (duration != 0 && position > 0 && player.m != null) {
                VastLog.debug(tag, "Playing progressing percent: %s", Float.valueOf(percent));
                // Only a percent above the best so far, kept in player.W, is passed on, so repeats
                // and drops are ignored.
                if (player.W < percent) {
                    player.W = percent;
                    int durationSeconds = duration / 1000;
                    // Milliseconds become seconds, with position rounded up and capped at the
                    // duration: duration 30500 gives 30 and position 12100 gives 13.
                    player.m.i(percent, Math.min(durationSeconds, (int) Math.ceil(position / 1000.0f)), durationSeconds);
                }
            }
        } catch (Exception e) {
        }
    }

    public PointerEventBatch buildStateSnapshot(EventTracker eventTracker, AndroidComposeView androidComposeView) {
        // delegate holds the last state of each pressed pointer, keyed by pointer id and kept
        // between calls.
        LongObjectMap previousPointers = (LongObjectMap) this.delegate;
        ArrayList pointers = eventTracker.pointers;
        LongObjectMap changes = new LongObjectMap(pointers.size());
        int size = pointers.size();
        // Pairs every pointer with its previous state and keeps only pressed pointers for the next event.
        for (int i = 0; i < size; i++) {
            PointerSample sample = (PointerSample) pointers.get(i);
            long id = sample.id;
            PreviousPointer previous = (PreviousPointer) previousPointers.get(id);
            long previousUptime;
            long previousPosition;
            boolean previousDown;
            // A pointer with no stored state uses its current uptime and position as previous
            // values and counts as previously up, so it appears just pressed with no movement.
            if (previous == null) {
                previousUptime = sample.uptime;
                previousPosition = sample.position;
                previousDown = false;
            } else {
                previousUptime = previous.uptime;
                previousDown = previous.down;
                // The stored screen position is passed through androidComposeView.v to get the
                // previous position.
                previousPosition = androidComposeView.v(previous.positionOnScreen);
            }
            long pointerId = sample.id;
            changes.put(pointerId, new PointerChange(pointerId, sample.uptime, sample.position, sample.down, sample.pressure, previousUptime, previousPosition, previousDown, sample.type, sample.historical, sample.scrollDelta, sample.originalPosition));
            boolean down = sample.down;
            if (down) {
                previousPointers.put(id, new PreviousPointer(sample.uptime, sample.positionOnScreen, down));
            } else {
                // Release removes the entry lazily: binary search over the keys finds it, its
                // value becomes the shared DELETED marker and garbage is set; a negative index
                // means nothing was stored.
                int index = ArraySearch.binarySearch(previousPointers.keys, previousPointers.size, id);
                if (index >= 0) {
                    Object[] values = previousPointers.values;
                    Object value = values[index];
                    Object deleted = MapMarkers.DELETED;
                    if (value != deleted) {
                        values[index] = deleted;
                        previousPointers.garbage = true;
                    }
                }
            }
        }
        // The batch holds this event's changes and the tracker, while delegate already holds the
        // new pressed state.
        return new PointerEventBatch(changes, eventTracker);
    }
}
