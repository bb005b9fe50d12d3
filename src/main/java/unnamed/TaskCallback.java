/*
 * Contract for resolving task results, recording failures and dispatching pending tasks.
 */
package unnamed;

public interface TaskCallback {
	Object resolve(TaskResult result);
	
	void fail(Throwable error);
	
	Throwable getError();
	
	CallbackHandle getCallback();
	
	Object dispatch(PendingTask task);
}
