/*
 * Holds one object whose type depends on the kind byte fixed at construction, and routes many
 * unrelated callback interfaces to that object. Constructors either build the value from kind or
 * take it ready-made. Each interface method casts value to the type it expects, so a method suits
 * only a holder whose kind produced a matching value; any other holder throws ClassCastException.
 * Most callbacks forward to the held object: ad events go to an AdView's external listener, menu
 * events to an app delegate or cascading popup, and sign-in results to a Google sign-in helper.
 * State updates go to a compare-and-set state holder.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import coil.compose.AsyncImagePainter;

import com.be.googlesignin.AndroidGoogleSignIn;

import io.bidmachine.AdListener;
import io.bidmachine.AdView;
import io.bidmachine.IAd;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.rendering.RenderingTaskPermission;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiTypeHolder implements AdListener, CompletionListener, CredentialCallback, MenuPresenterCallback, LatchTarget, ItemHoverListener, ValueProvider, StreamSourceFactory {
    public final byte kind;
    public Object value;
    /**
     * Fallback factory used when the reflective lookup in the kind constructor throws; it is
     * shared by all instances.
     */
    public static final BasicInfoFactory typeMarker = new BasicInfoFactory((byte) 1);

    /**
     * Returns null for every index, as getItemAt does.
     */
    public NodeInfo getHeaderAt(int index) {
        return null;
    }

    public NodeInfo getItemAt(int index) {
        return null;
    }

    /**
     * Builds value from kind alone. Kinds with no case of their own, the listed ones and any other
     * byte, get the composite info factory, and kind 24 leaves value null. For example, kind 10
     * yields an empty CopyOnWriteArrayList and kind 27 a CapacityRegistry built with 10.
     */
    public MultiTypeHolder(byte kind) {
        InfoFactory factory;
        this.kind = kind;
        switch (kind) {
            case 1:
                // API 26 and above get the newer implementation; both implementations receive this
                // holder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.value = new CompatImplApi26(this);
                    return;
                }
                this.value = new CompatImplBase(this);
                return;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
            case 21:
            case 22:
            case 23:
            case 25:
            case 26:
            default:
                // Reflection calls getInstance at run time, and any Exception from the lookup or
                // the call falls back to typeMarker instead of escaping the constructor.
                try {
                    int i = com.explorestack.protobuf.k.a;
                    factory = (InfoFactory) com.explorestack.protobuf.k.class.getDeclaredMethod("getInstance", null).invoke(null, new Object[0]);
                } catch (Exception unused) {
                    factory = typeMarker;
                }
                // BasicInfoFactory.instance comes first in the array, followed by the looked-up or
                // fallback factory.
                InfoFactory[] factories = {BasicInfoFactory.instance, factory};
                CompositeInfoFactory composite = new CompositeInfoFactory();
                composite.factories = factories;
                Charset charset = com.explorestack.protobuf.x3.a;
                this.value = composite;
                return;
            case 10:
                this.value = new CopyOnWriteArrayList();
                return;
            case 13:
                this.value = new DefaultRegistry();
                return;
            case 17:
                this.value = CoreUtils.stateHolderOf(IdleState.instance);
                return;
            case 18:
                this.value = new UserPropertyStore((byte) 20);
                return;
            case 19:
                this.value = PackingUtil.handlerFor(Looper.getMainLooper());
                return;
            case 20:
                // Initial capacity 16.
                this.value = new ConcurrentHashMap(16);
                return;
            case 24:
                this.value = null;
                return;
            case 27:
                this.value = new CapacityRegistry(10);
                return;
        }
    }

    /**
     * Builds AudioAttributes with media usage, unknown content type and no flags. Version helpers
     * add settings at API 29 and again at API 32 (S_V2), each applied only when Platform.sdkInt
     * reaches that level.
     */
    public MultiTypeHolder(AudioDefaults defaults) {
        this.kind = (byte) 8;
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).setFlags(0).setUsage(AudioAttributes.USAGE_MEDIA);
        int sdkInt = Platform.sdkInt;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            AudioApi29.apply(builder);
        }
        if (sdkInt >= Build.VERSION_CODES.S_V2) {
            AudioApi32.apply(builder);
        }
        this.value = builder.build();
    }

    public MultiTypeHolder(TextView textView) {
        this.kind = (byte) 22;
        this.value = new TextViewHelper(textView);
    }

    /**
     * Generic constructor: stores value as given, with no check that its type suits kind.
     */
    public MultiTypeHolder(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * API 25 (N_MR1) and above wrap the content in PlatformContentInfo; older versions use
     * ConfigBundle with the same three arguments.
     */
    public MultiTypeHolder(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = (byte) 28;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.value = new PlatformContentInfo(uri, clipDescription, linkUri);
        } else {
            this.value = new ConfigBundle(uri, clipDescription, linkUri, (byte) 3);
        }
    }

    /**
     * Kind 15 builds a new ServiceClient on every call from the context held in a ContextRef.
     * Every other kind expects value to be a ValueProvider that yields a Context, and returns that
     * context's package name.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 15:
                Context context = (Context) ((ContextRef) this.value).target;
                CallbackBundle callbacks = new CallbackBundle((byte) 8);
                HookBundle hooks = new HookBundle((byte) 6);
                return new ServiceClient(context, callbacks, hooks, (byte) 17);
            default:
                String packageName = ((Context) ((ValueProvider) this.value).get()).getPackageName();
                // A null package name is reported through NullChecks.fail; if that call returns,
                // null is still returned.
                if (packageName == null) {
                    NullChecks.fail("Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
        }
    }

    /**
     * Wraps runnable in a TrackedTask and returns its done flag so the caller can poll for
     * completion. value must be an ExecutorService. If submit throws, for example with a
     * rejection, the error is logged and a fresh false flag is returned, and nothing ever sets
     * that flag.
     */
    public AtomicBoolean submitTask(Runnable runnable) {
        try {
            TrackedTask task = new TrackedTask(runnable);
            ((ExecutorService) this.value).submit(task);
            return task.done;
        } catch (Exception ex) {
            CoreUtils.logError("HSThreader", "Error while submitting request.", ex);
            return new AtomicBoolean(false);
        }
    }

    /**
     * Each ad callback ignores the ad argument, passes the held AdView itself as the source, and
     * does nothing to the listener when none is set.
     */
    @Override
    public void onAdClicked(IAd ad) {
        AdView adView = (AdView) this.value;
        if (adView.externalListener != null) {
            adView.externalListener.onAdClicked(adView);
        }
    }

    @Override
    public void onAdExpired(IAd ad) {
        AdView adView = (AdView) this.value;
        if (adView.externalListener != null) {
            adView.externalListener.onAdExpired(adView);
        }
    }

    @Override
    public void onAdImpression(IAd ad) {
        AdView adView = (AdView) this.value;
        if (adView.externalListener != null) {
            adView.externalListener.onAdImpression(adView);
        }
    }

    @Override
    public void onAdLoadFailed(IAd ad, AdError adError) {
        AdView adView = (AdView) this.value;
        if (adView.externalListener != null) {
            adView.externalListener.onAdLoadFailed(adView, adError);
        }
    }

    /**
     * performShow runs after the listener is notified, and also runs when no listener is set.
     */
    @Override
    public void onAdLoaded(IAd ad) {
        AdView adView = (AdView) this.value;
        if (adView.externalListener != null) {
            adView.externalListener.onAdLoaded(adView);
        }
        adView.performShow();
    }

    @Override
    public void onAdShowFailed(IAd ad, AdError adError) {
        AdView adView = (AdView) this.value;
        if (adView.externalListener != null) {
            adView.externalListener.onAdShowFailed(adView, adError);
        }
    }

    /**
     * Removes only callbacks posted with this menu as token, such as the hover task queued by
     * scheduleNext.
     */
    @Override
    public void cancelPendingCallbacks(MenuTree menu, MenuItem menuItem) {
        ((CascadePopup) this.value).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Ignores the task and invokes the held Invokable with null.
     */
    @Override
    public void onCompleted(CompletedTask task) {
        ((Invokable) this.value).invoke(null);
    }

    public LoadState getStateValue() {
        return (LoadState) ((StateHolder) this.value).getValue();
    }

    /**
     * releaseLatch and markDone each count the same latch down by one, so a latch created with
     * count N needs N such calls in total before waiting threads resume.
     */
    public void releaseLatch() {
        ((CountDownLatch) this.value).countDown();
    }

    public void markDone() {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * A null permission, response or task list leads to invoking with null rather than an empty
     * list; otherwise the event tasks are copied into an ArrayList.
     */
    @Override
    public void onSuccess(Object obj) {
        RenderingTaskPermission renderingTaskPermission = (RenderingTaskPermission) obj;
        ArrayList tasks = null;
        if (renderingTaskPermission != null) {
            RenderingTaskPermission.Response response = renderingTaskPermission.getResponse();
            if (response != null) {
                List<Rendering.Phase.Event.Task> eventTasksList = response.getEventTasksList();
                if (eventTasksList != null) {
                    tasks = HelpshiftLog.toArrayList(eventTasksList);
                }
            }
        }
        ((Invokable) this.value).invoke(tasks);
    }

    /**
     * The error is cast to CredentialError and its message is passed on as the error text, even
     * when that message is null.
     */
    public void onFailure(Object error) {
        Throwable failure = (CredentialError) error;
        AndroidGoogleSignIn.reportError((AndroidGoogleSignIn) this.value, failure.getMessage());
    }

    /**
     * Accepts only a TypedCredential whose type string equals the Google ID-token type; anything
     * else reports "wrong credentials type". If parsing the Bundle throws, the exception message
     * is reported as an error instead of a success.
     */
    public void onSignInResult(Object result) {
        CredentialResult credentialResult = (CredentialResult) result;
        AndroidGoogleSignIn signIn = (AndroidGoogleSignIn) this.value;
        CredentialData credential = credentialResult.credential;
        if (!(credential instanceof TypedCredential) || !((String) credential.type).equals("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
            AndroidGoogleSignIn.reportError(signIn, "wrong credentials type");
            return;
        }
        try {
            AndroidGoogleSignIn.reportSuccess(signIn, IdTokenCredentialParser.fromBundle((Bundle) credential.data).idToken);
        } catch (Exception e) {
            AndroidGoogleSignIn.reportError(signIn, e.getMessage());
        }
    }

    /**
     * Each call returns a new DefaultStreamSource that shares the one UserPropertyStore held in
     * value; kind 18 creates that store.
     */
    @Override
    public StreamSource createDataSource() {
        return new DefaultStreamSource((UserPropertyStore) this.value);
    }

    /**
     * Only the root menu triggers the window's onMenuOpened with feature id 108, and only when the
     * action bar is enabled and the delegate is not destroyed. The method returns true in every
     * case.
     */
    @Override
    public boolean onMenuStateChanged(MenuTree menu) {
        AppDelegate host = (AppDelegate) this.value;
        if (menu == menu.root() && host.actionBarEnabled) {
            Window.Callback callback = host.window.getCallback();
            if (callback != null && !host.destroyed) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    /**
     * A sub-menu is resolved to its root menu, and host.panels is searched for the panel holding
     * that root. A null panels array counts as no match, and then nothing happens.
     */
    @Override
    public void updateMenuPanel(MenuTree menu, boolean allMenusClosing) {
        PanelState panel;
        MenuTree target;
        boolean isSubMenu;
        AppDelegate host = (AppDelegate) this.value;
        MenuTree root = menu.root();
        if (root != menu) {
            target = root;
            isSubMenu = true;
        } else {
            target = menu;
            isSubMenu = false;
        }
        PanelState[] panels = host.panels;
        int length = panels != null ? panels.length : 0;
        int i = 0;
        while (true) {
            if (i < length) {
                panel = panels[i];
                if (panel != null && panel.menu == target) {
                    break;
                }
                i++;
            } else {
                panel = null;
                break;
            }
        }
        // For a sub-menu, onPanelClosed is reported first and the panel is then closed with true;
        // a root menu closes with the caller's allMenusClosing flag.
        if (panel != null) {
            if (!isSubMenu) {
                host.closePanel(panel, allMenusClosing);
            } else {
                host.onPanelClosed(panel.featureId, panel, root);
                host.closePanel(panel, true);
            }
        }
    }

    /**
     * Returns false for every input.
     */
    public boolean onCommand(int id, int action, Bundle bundle) {
        return false;
    }

    public void onLoadError() {
    }

    /**
     * Moves the painter into a loading state; a null drawable gives a loading state holding null.
     */
    @Override
    public void onLoadStart(Drawable drawable) {
        AsyncImagePainter asyncImagePainter = (AsyncImagePainter) this.value;
        asyncImagePainter.k(new AsyncImagePainter.State.Loading(drawable != null ? asyncImagePainter.j(drawable) : null));
    }

    /**
     * Lock-free update that reads the current state and retries compareAndSet until it succeeds;
     * next must be non-null or getClass throws. Example: if the current state is a ProgressState
     * with order 3, a next with order 5 replaces it. A next with order 3 hits continue, which
     * jumps to the while test with replacement still equal to current, so compareAndSet(current,
     * current) ends the loop and leaves the state unchanged.
     */
    public void updateState(LoadState next) {
        next.getClass();
        StateHolder holder = (StateHolder) this.value;
        Object current;
        LoadState replacement;
        do {
            Object observed;
            current = observed = holder.getValue();
            replacement = (LoadState) observed;
            // A resettable or idle state is always replaced; otherwise only an older progress state is
            if (replacement instanceof ResettableState ? false : !PackingUtil.areEqual(replacement, IdleState.instance)) {
                if (!(replacement instanceof ProgressState)) {
                    // A FinishedState is kept the same way; any other state calls BranchGuard.fail
                    // and returns without writing.
                    if (replacement instanceof FinishedState) {
                        continue;
                    }
                    BranchGuard.fail();
                    return;
                }
                if (next.order <= replacement.order) {
                    continue;
                }
            }
            replacement = next;
        } while (!holder.compareAndSet(current, replacement));
    }

    /**
     * Clears every pending callback on the handler (null token), then finds the entry for menu. If
     * found, it posts a HoverTask for the following entry, or null when menu is last, 200 ms later
     * with menu as token so cancelPendingCallbacks can remove it. A menu not in entries posts
     * nothing.
     */
    @Override
    public void scheduleNext(MenuTree menu, MenuItemModel item) {
        CascadePopup popup = (CascadePopup) this.value;
        Handler handler = popup.handler;
        handler.removeCallbacksAndMessages(null);
        ArrayList entries = popup.entries;
        int size = entries.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((CascadeEntry) entries.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int next = i + 1;
        CascadeEntry nextEntry = next < entries.size() ? (CascadeEntry) entries.get(next) : null;
        handler.postAtTime(new HoverTask(this, nextEntry, item, menu, (byte) 0), menu, SystemClock.uptimeMillis() + 200L);
    }
}
