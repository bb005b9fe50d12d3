/*
 * Bridges Android's callback-based MeasurementManager to continuation-passing calls that return
 * either a value or kv0.COROUTINE_SUSPENDED. The source, trigger and status bridges wrap the
 * caller's fu0 in a kc0, call s() on it, hand the manager a ResultCallbackAdapter over that kc0,
 * and then read q(). Register calls turn a finished result into p16.a, while the status call
 * returns q()'s value unchanged. Deletion runs instead as a SuspendBlock through
 * MeasurementBase.s.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MeasurementAdapter extends MeasurementBase {
    /**
     * The platform manager that the bridges call, set once at construction.
     */
    public final MeasurementManager manager;

    public MeasurementAdapter(MeasurementManager measurementManager) {
        manager = measurementManager;
    }

    @Nullable
    public Object registerWebSource(@NotNull WebSourceRequest webSourceRequest, @NotNull fu0 continuation) {
        return MeasurementAdapter.registerWebSources(this, webSourceRequest, continuation);
    }

    @Nullable
    public Object registerWebTrigger(@NotNull WebTriggerRequest webTriggerRequest, @NotNull fu0 continuation) {
        return MeasurementAdapter.registerWebTriggers(this, webTriggerRequest, continuation);
    }

    public static Object registerWebSources(MeasurementAdapter measurementBase, WebSourceRequest webSourceRequest, fu0 continuation) {
        new kc0(1, CertificateSource.o(continuation)).s();
        MeasurementManager measurementManager = measurementBase.manager;
        throw null;
    }

    public static Object registerWebTriggers(MeasurementAdapter measurementBase, WebTriggerRequest webTriggerRequest, fu0 continuation) {
        new kc0(1, CertificateSource.o(continuation)).s();
        MeasurementManager measurementManager = measurementBase.manager;
        throw null;
    }

    @Nullable
    public Object registerAppSource(@NotNull AppSourceRequest appSourceRequest, @NotNull fu0 continuation) {
        return MeasurementAdapter.registerAppSources(this, appSourceRequest, continuation);
    }

    public static Object registerAppSources(MeasurementAdapter measurementBase, AppSourceRequest appSourceRequest, fu0 continuation) {
        new kc0(1, CertificateSource.o(continuation)).s();
        MeasurementManager measurementManager = measurementBase.manager;
        throw null;
    }

    @Nullable
    public Object deleteRegistrationsRequest(@NotNull hb5 deletionRequest, @NotNull fu0 continuation) {
        return MeasurementAdapter.deleteRegistrations(this, deletionRequest, continuation);
    }

    public static Object deleteRegistrations(MeasurementAdapter measurementBase, hb5 deletionRequest, fu0 continuation) {
        // Deletion runs as a SuspendBlock with tag 8. A suspended result is passed up, and
        // completion gives p16.a.
        Object s = MeasurementBase.s(new SuspendBlock(measurementBase, deletionRequest, null, (byte) 8), continuation);
        if (s == kv0.COROUTINE_SUSPENDED) {
            return s;
        }
        return p16.a;
    }

    public static Object registerSourceInternal(MeasurementAdapter measurementBase, Uri uri, InputEvent inputEvent, fu0 continuation) {
        kc0 cancellableContinuation = new kc0(1, CertificateSource.o(continuation));
        cancellableContinuation.s();
        MeasurementManager measurementManager = measurementBase.manager;
        // By the platform signature, params fills the Executor slot and callback the
        // OutcomeReceiver slot, so the outcome reaches the continuation through the adapter.
        ApiRequestParams params = new ApiRequestParams((byte) 2);
        ResultCallbackAdapter callback = new ResultCallbackAdapter(cancellableContinuation);
        measurementManager.registerSource(uri, inputEvent, params, callback);
        // q() gives COROUTINE_SUSPENDED while the manager has not yet answered, and the caller is
        // then resumed through the callback. Any other value means the call is finished, and p16.a
        // is returned in place of it.
        Object result = cancellableContinuation.q();
        if (result == kv0.COROUTINE_SUSPENDED) {
            return result;
        }
        return p16.a;
    }

    @Nullable
    @Override
    public Object registerSource(@NotNull Uri uri, @Nullable InputEvent inputEvent, @NotNull fu0 continuation) {
        return MeasurementAdapter.registerSourceInternal(this, uri, inputEvent, continuation);
    }

    @Nullable
    @Override
    public Object registerTrigger(@NotNull Uri uri, @NotNull fu0 continuation) {
        return MeasurementAdapter.registerTriggerInternal(this, uri, continuation);
    }

    public static Object registerTriggerInternal(MeasurementAdapter measurementBase, Uri uri, fu0 continuation) {
        kc0 cancellableContinuation = new kc0(1, CertificateSource.o(continuation));
        cancellableContinuation.s();
        MeasurementManager measurementManager = measurementBase.manager;
        ApiRequestParams params = new ApiRequestParams((byte) 2);
        ResultCallbackAdapter callback = new ResultCallbackAdapter(cancellableContinuation);
        measurementManager.registerTrigger(uri, params, callback);
        Object result = cancellableContinuation.q();
        if (result == kv0.COROUTINE_SUSPENDED) {
            return result;
        }
        return p16.a;
    }

    @Nullable
    @Override
    public Object getMeasurementApiStatus(@NotNull fu0 continuation) {
        return fetchApiStatus(this, continuation);
    }

    public static Object fetchApiStatus(MeasurementAdapter measurementBase, fu0 continuation) {
        kc0 cancellableContinuation = new kc0(1, CertificateSource.o(continuation));
        cancellableContinuation.s();
        MeasurementManager measurementManager = measurementBase.manager;
        ApiRequestParams params = new ApiRequestParams((byte) 2);
        ResultCallbackAdapter callback = new ResultCallbackAdapter(cancellableContinuation);
        measurementManager.getMeasurementApiStatus(params, callback);
        // Unlike the register bridges, q()'s value is returned as is, so a finished call hands
        // back the status itself.
        return cancellableContinuation.q();
    }
}
