/*
 * Runs a task and routes its outcome into a ListenableTask, in one of two modes set by the
 * constructor. Mode 0 holds an AsyncCall whose returned future is handed on through setFuture.
 * Mode 1 holds a Callable whose plain value goes to set. Failures and isDone behave the same in
 * both modes.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class TaskFuture extends InterruptibleJob
{
    public final byte mode;
    public final ListenableTask settable;
    public final Object task;

    public TaskFuture(ListenableTask settable, AsyncCall task)
    {
        mode = 0;
        this.settable = settable;
        // The task is checked non-null at construction, so compute and describeTask never see
        // null.
        this.task = Objects.requireNonNull(task);
    }

    public TaskFuture(ListenableTask settable, Callable<?> task) {
        mode = 1;
        this.settable = settable;
        this.task = Objects.requireNonNull(task);
    }

    @Override
    public final void setFailure(Throwable failure) {
        switch (mode) {
            case 0:
                settable.setException(failure);
                break;
            default:
                settable.setException(failure);
        }
    }

    @Override
    public final void setResult(Object result) {
        switch (mode) {
            case 0:
                settable.setFuture((ListenableFuture) result);
                break;
            default:
                settable.set(result);
        }
    }

    @Override
    public final boolean isDone() {
        switch (mode) {
            case 0:
                return settable.isDone();
            default:
                return settable.isDone();
        }
    }

    @Override
    public final Object compute() throws Exception {
        switch (mode) {
            case 0:
                AsyncCall asyncCallable = ((AsyncCall) task);
                ListenableFuture result = asyncCallable.call();
                // A null future is rejected, with a message pointing to an immediate null future
                // instead.
                Checks.checkNotNull(result,
                        "AsyncCallable.call returned null instead of a Future. "
                                + "Did you mean to return immediateFuture(null)? %s",
                        asyncCallable);
                return result;
            default:
                // Mode 1 returns the callable's value, which setResult passes to set.
                return ((Callable) task).call();
        }
    }

    @Override
    public final String describeTask() {
        switch (mode) {
            case 0:
                return ((AsyncCall) task).toString();
            default:
                return ((Callable) task).toString();
        }
    }
}
