/*
 * Adapts one small object to many callback interfaces. Each instance stores a target and a kind
 * byte, and each interface method casts the target to the type that method expects and forwards
 * the call. This turns task results, database cleanup, input-method content, codec matching, log
 * messages, subtitle cues, progress and zoom changes into calls on that target. Only matches, get
 * and dispatchByKind read kind, switching on it to pick a branch. The creator must pair the target
 * type with the method that will be invoked, because a mismatch fails with ClassCastException at
 * the cast.
 */
package unnamed;

import android.content.ClipData;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.B;
import com.ironsource.C;
import com.ironsource.E;
import com.ironsource.I;
import com.ironsource.L2;
import com.tapjoy.TJTaskHandler;
import com.tapjoy.TapjoyConnectCore;
import com.zf3.rateme.GooglePlayRateMe;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.NetworkConfig;
import io.bidmachine.protobuf.sdk.LifecycleMetric;
import io.bidmachine.protobuf.sdk.MetricRequirement;
import io.bidmachine.protobuf.sdk.OverlapMetric;
import io.bidmachine.protobuf.sdk.VisibilityMetric;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchingHandler implements OnCompleteListener, E, ValueChecker, ValueProvider, EventSink, EventSource, StateListener, MediationCallback, StateNotifier, OnSuccessListener, ResultHandler, ResultSink, ReadyEventConsumer, TJTaskHandler, DataHandler {
    /**
     * Selects the branch in matches, get and dispatchByKind; any value without its own case falls
     * to that method's default branch, and the remaining methods ignore it.
     */
    public final byte kind;
    /**
     * Held as Object because the required type depends on which interface method is called on this
     * instance.
     */
    public final Object target;

    public DispatchingHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Both outcomes post a CallbackWrapper onto the game thread, so the result is handled there
     * and not on the thread that completed the task; only the byte given to the wrapper differs, 1
     * on success and 2 on failure.
     */
    @Override
    public void onComplete(Task task) {
        GooglePlayRateMe googlePlayRateMe = (GooglePlayRateMe) this.target;
        if (task.isSuccessful()) {
            googlePlayRateMe.threadManager.runOnGameThread(new CallbackWrapper(googlePlayRateMe, (byte) 1));
        } else {
            googlePlayRateMe.threadManager.runOnGameThread(new CallbackWrapper(googlePlayRateMe, (byte) 2));
        }
    }

    /**
     * Unwraps the AnnotatedData to its AchievementBuffer before forwarding; the target must itself
     * be an OnSuccessListener.
     */
    @Override
    public void onSuccess(Object obj) {
        ((OnSuccessListener) this.target).onSuccess((AchievementBuffer) ((AnnotatedData) obj).get());
    }

    @Override
    public B a(C session, I config) {
        return L2.l((L2) this.target, session, config);
    }

    /**
     * Casts the argument to String and reports it to the Callback's owner through handleResult,
     * passing the Callback along with it.
     */
    @Override
    public void execute(Object obj) {
        Callback callback = (Callback) this.target;
        String str = (String) obj;
        callback.owner.handleResult(callback, str);
    }

    /**
     * Clears every row of log_event_dropped and stamps last_metrics_upload_ms with the helper
     * clock's current time; the result is always null.
     */
    @Override
    public Object execute() {
        DatabaseHelper databaseHelper = (DatabaseHelper) ((ContextHolder) this.target).store;
        SQLiteDatabase d = databaseHelper.getDatabase();
        // Both statements belong to one transaction, and setTransactionSuccessful is reached only
        // if neither throws.
        d.beginTransaction();
        try {
            d.compileStatement("DELETE FROM log_event_dropped").execute();
            d.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + databaseHelper.clock.getTime()).execute();
            d.setTransactionSuccessful();
        } finally {
            // Runs even when a statement throws; without the success flag, endTransaction rolls
            // both statements back.
            d.endTransaction();
        }
        return null;
    }

    @Override
    public void onComplete(Object obj) {
        ((TapjoyConnectCore) this.target).a((String) obj);
    }

    /**
     * Reassigns Registry.listeners to the CollectionUtils.minus result that leaves out the target.
     */
    public void unregister() {
        BlockFunction blockfunction = (BlockFunction) this.target;
        // Holding the lock keeps the read and the reassignment together, so another thread's
        // update between them is not lost.
        synchronized (Registry.lock) {
            Registry.listeners = CollectionUtils.minus((Iterable) Registry.listeners, blockfunction);
        }
    }

    /**
     * Turns content committed by an input method into a ClipData payload and offers it to the
     * view; returns true exactly when receiveContent returns null.
     */
    public boolean onCommitContent(ContentInfoHolder contentInfo, int i, Bundle bundle) {
        InputView inputView = (InputView) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // Flag 1 asks for read permission on the content before it is passed on
        if (sdkInt >= 25 && (i & 1) != 0) {
            // A failed request refuses the content by returning false before any ClipData is
            // built.
            try {
                ((InputContent) contentInfo.content).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContent) contentInfo.content).getInputContentInfo();
            // A non-null caller bundle is copied before the extra is added, so the caller's
            // instance is left unchanged; a null one becomes a fresh Bundle.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContent inputContent = (InputContent) contentInfo.content;
        ClipData clipData = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        ContentBuilder builder;
        // API 31 and later use the platform builder; older versions fill the compat builder's
        // fields directly, and both set source 2.
        if (sdkInt >= 31) {
            builder = new PlatformContentBuilder(clipData, 2);
        } else {
            CompatContentBuilder compatBuilder = new CompatContentBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(inputContent.getLinkUri());
        builder.setExtras(bundle);
        return ContentViewHelper.receiveContent(inputView, builder.build()) == null;
    }

    /**
     * Returns 1 when the matcher fits the target and 0 otherwise. For a profile whose mimeType
     * equals the matcher's name and which accepts(profile, false) approves, the result is 1; if
     * accepts returns false, the result is 0 whatever the name.
     */
    @Override
    public int matches(Object obj) {
        byte b = this.kind;
        Object obj2 = this.target;
        switch (b) {
            case 5: {
                io.bidmachine.media3.common.b format = (io.bidmachine.media3.common.b) obj2;
                Media3ClientMatcher matcher = (Media3ClientMatcher) obj;
                String name = matcher.name;
                // The && binds tighter than ||, so this yields 0 when the name matches neither n
                // nor the config key, or accepts fails, or acceptsFully fails.
                return !name.equals(format.n) && !name.equals(Media3ConfigKeyBuilder.keyFor(format))
                        || !matcher.accepts(format, false) || !matcher.acceptsFully(format) ? 0 : 1;
            }
            default: {
                AudioOutputProfile profile = (AudioOutputProfile) obj2;
                ClientMatcher matcher = (ClientMatcher) obj;
                String name = matcher.name;
                return !name.equals(profile.mimeType) && !name.equals(ConfigKeyBuilder.keyFor(profile))
                        || !matcher.accepts(profile, false) ? 0 : 1;
            }
        }
    }

    /**
     * Every batch is stored in entries, but it is emitted only when no start time is set or the
     * batch starts at or after it. With a start of 1000, a batch at 900 is stored only, while one
     * at 1000 is also emitted.
     */
    @Override
    public void accept(Object obj) {
        CueCollector collector = (CueCollector) this.target;
        CueBatch batch = (CueBatch) obj;
        CueEntry entry = new CueEntry(batch.startTimeUs, CueUtil.combine(batch.cues, batch.durationUs));
        collector.entries.add(entry);
        long startTimeUs = collector.startTimeUs;
        // Long.MIN_VALUE + 1 marks an unset start time
        if (startTimeUs != -9223372036854775807L && batch.startTimeUs < startTimeUs) {
            return;
        }
        collector.emit(entry);
    }

    /**
     * Kind 9 builds context state from the provider's application context, and kinds 11 and 13
     * build success messages. Kinds 19 to 21 and the default build error text naming the
     * unsupported constant; the default expects a LifecycleState target.
     */
    @Override
    public Object get() {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 9: {
                ContextProvider provider = (ContextProvider) obj;
                AtomicBoolean initialized = ContextState.initialized;
                return ContextState.create(ContextAdapter.from(provider.getApplicationContext()));
            }
            case 11:
                return StringUtil.concat("Load network from json config completed successfully: ", ((NetworkConfig) obj).getNetworkKey());
            case 13: {
                NetworkAdapter networkAdapter = (NetworkAdapter) obj;
                return Strings.join("Initialization completed: ", networkAdapter.obtainNetworkSdkVersion(), ", ", networkAdapter.getAdapterVersion());
            }
            case 19:
                return "Unsupported Metric - " + ((MetricRequirement) obj).getMetricCase().name() + ", it must be GeometryMetric or VisibilityMetric or LifecycleMetric or OverlapMetric";
            case 20:
                return "Unsupported VisibilityScope - " + ((VisibilityMetric.VisibilityScope) obj).name();
            case 21:
                return "Unsupported OverlapScope - " + ((OverlapMetric.OverlapScope) obj).name();
            default:
                return "Unsupported LifecycleState - " + ((LifecycleMetric.LifecycleState) obj).name();
        }
    }

    @Override
    public void applyLayout(long j, Buffer3 layoutBuffer) {
        Numbers.consume(j, layoutBuffer, (TrackSink[]) ((FloorResult) this.target).outputs);
    }

    /**
     * Kind 24 calls dispatch and any other kind calls dispatchAll, both with the target's outputs.
     */
    @Override
    public void dispatchByKind(long j, FrameCursor seekMap) {
        byte b = this.kind;
        FrameHolder buffer5 = (FrameHolder) this.target;
        switch (b) {
            case 24:
                FrameDispatcher.dispatch(j, seekMap, buffer5.outputs);
                return;
            default:
                FrameDispatcher.dispatchAll(j, seekMap, buffer5.outputs);
                return;
        }
    }

    /**
     * Does nothing until the session has a state. Percent is bytesDone * 100 / totalBytes, so 250
     * of 1000 gives 25.0; a zero total also yields -1, which avoids dividing by zero.
     */
    public void updateProgress(long totalBytes, long bytesDone) {
        ProgressState state = ((Session) this.target).state;
        if (state != null) {
            // -1 when the total size is unknown
            float percent = totalBytes != -1L && totalBytes != 0L ? bytesDone * 100.0F / totalBytes : -1.0F;
            state.progress.bytes = bytesDone;
            state.progress.percent = percent;
            // The message goes out only when the total changes, so repeated calls with the same
            // total just refresh the byte and percent fields.
            if (totalBytes != state.totalBytes) {
                state.totalBytes = totalBytes;
                Handler handler = state.handler;
                if (handler != null) {
                    // Message args are ints, so the 64-bit total is split into its high and low
                    // halves. A total of 4294967301 (2^32 + 5) becomes arg1 1 and arg2 5, and the
                    // receiver must rejoin them.
                    handler.obtainMessage(10, (int) (totalBytes >> 32), (int) totalBytes, state).sendToTarget();
                }
            }
        }
    }

    /**
     * Applies the new zoom only when it differs from the current one, but refreshes the viewport
     * on every call.
     */
    @Override
    public void setZoom(float f) {
        Screen screen = (Screen) this.target;
        ZoomState zoomstate = screen.zoomHolder.state;
        if (zoomstate.zoom != f) {
            zoomstate.zoom = f;
            zoomstate.apply(false);
        }
        screen.refresh(screen.viewport);
    }
}
