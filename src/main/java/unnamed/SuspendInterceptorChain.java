/*
 * Runs a list of suspending interceptors over one shared value, calling each with this chain, the
 * current value and a continuation wrapper. An interceptor may replace the value through
 * proceedWith and run the rest of the chain through proceed. proceed pushes the caller's
 * continuation onto a stack indexed by depth, then runInterceptors advances index until an
 * interceptor suspends or the list ends. After a suspension, finish pops the top continuation and
 * resumes it with the value or a Failure.
 */
package unnamed;

import java.util.List;

public final class SuspendInterceptorChain extends p94
{
    public final List interceptors;
    public Object value;
    public int index;
    /**
     * One slot per interceptor; depth is the top index, -1 when empty.
     */
    public final Continuation[] continuations;
    public int depth;
    public final ContinuationWrapper continuation;

    public SuspendInterceptorChain(final Object value, final Object completion, final List interceptors) {
        super(completion);
        // getClass calls reject null arguments with a NullPointerException.
        value.getClass();
        completion.getClass();
        interceptors.getClass();
        this.interceptors = interceptors;
        this.continuation = new ContinuationWrapper(this);
        this.value = value;
        this.continuations = new Continuation[interceptors.size()];
        this.depth = -1;
    }

    public final boolean runInterceptors(boolean resumed) {
        Object o;
        CoroutineSingletons coroutineSingletons;
        do {
            int index = this.index;
            List interceptors = this.interceptors;
            if (index == interceptors.size()) {
                // Reaching the end from a resumed interceptor must wake the waiting caller through
                // finish, while a call from proceed (true) returns so proceed hands back the value
                // itself.
                if (!resumed) {
                    this.finish(this.value);
                    return false;
                }
                return true;
            }
            this.index = index + 1;
            n52 interceptor = (n52)interceptors.get(index);
            try {
                Object value = this.value;
                ContinuationWrapper continuation = this.continuation;
                interceptor.getClass();
                value.getClass();
                continuation.getClass();
                ss3.checkArity(3, interceptor);
                // A normal return loops to the next interceptor; COROUTINE_SUSPENDED stops the
                // loop and leaves resumption to finish.
                o = interceptor.invoke(this, value, continuation);
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            catch (Throwable t) {
                // A throwing interceptor ends this run and resumes the top waiting caller with the
                // failure.
                this.finish(new Failure(t));
                return false;
            }
        } while (o != coroutineSingletons);
        return false;
    }

    public final void finish(Object throwable) {
        int depth = this.depth;
        if (depth >= 0) {
            Continuation[] continuations = this.continuations;
            Continuation continuation = continuations[depth];
            continuation.getClass();
            this.continuations[this.depth--] = null;
            if (!(throwable instanceof Failure)) {
                continuation.resumeWith(throwable);
                return;
            }
            Throwable error = NullChecker.getThrowable(throwable);
            error.getClass();
            try {
                error.getCause();
            }
            catch (Throwable t) {
                // a failing getCause() is ignored
            }
            continuation.resumeWith(new Failure(error));
            return;
        }
        Assertions2.fail("No more continuations to resume");
    }

    @Override
    public final Object getResult() {
        return this.value;
    }

    @Override
    public final Object proceed(final Continuation continuation) {
        int index = this.index;
        int size = this.interceptors.size();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object value;
        if (index == size) {
            value = this.value;
        }
        else {
            Continuation intercept = CertificateSource.intercept(continuation);
            // Example with interceptors A and B: start's proceed pushes slot 0, A calls proceed
            // and pushes slot 1, B returns normally, index reaches 2, slot 1 is popped and the
            // value goes back to A, whose return pops slot 0 the same way.
            int depth = ++this.depth;
            Continuation[] continuations = this.continuations;
            continuations[depth] = intercept;
            if (this.runInterceptors(true)) {
                index = this.depth;
                if (index < 0) {
                    Assertions2.fail("No more continuations to resume");
                    return null;
                }
                this.depth = index - 1;
                continuations[index] = null;
                value = this.value;
            }
            else {
                value = coroutineSingletons;
            }
        }
        if (value == coroutineSingletons) {
            continuation.getClass();
        }
        return value;
    }

    @Override
    public final Object proceedWith(Continuation continuation, final Object value) {
        value.getClass();
        this.value = value;
        return this.proceed(continuation);
    }

    @Override
    public final Continuation3 getCoroutineContext() {
        return this.continuation.getContext();
    }

    @Override
    public final Object start(Object value, final Continuation2 continuation) {
        this.index = 0;
        // An empty list returns the input unchanged without storing it.
        if (this.interceptors.size() == 0) {
            return value;
        }
        value.getClass();
        this.value = value;
        // A nonnegative depth means callers from an earlier run still wait, so starting again is
        // refused.
        if (this.depth < 0) {
            return this.proceed(continuation);
        }
        Assertions2.fail("Already started");
        return null;
    }
}
