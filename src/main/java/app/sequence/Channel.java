/*
 * Receiver contract: store a disposable handle, try completing with a clause object and result,
 * set a result, and expose a coroutine context.
 */
package app.sequence;

import context.CoroutineContext;

import scope.DisposableHandle;

public interface Channel {
    void setDisposableHandle(DisposableHandle handle);

    boolean tryComplete(Object clauseObject, Object result);

    void setResult(Object result);

    CoroutineContext getContext();
}
