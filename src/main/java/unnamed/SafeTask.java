/*
 * Runs handle inside a catch-all, passing any Throwable to onError and dropping anything onError
 * itself throws.
 */
package unnamed;

public interface SafeTask extends ObjectExecutor {
    @Override
    default void execute(Object anArg) {
        try {
            handle(anArg);
        } catch (Throwable aThrowable) {
            try {
                onError(aThrowable);
            } catch (Throwable ignored) { }
        }
    }

    void handle(Object anObject);

    default void onError(Throwable aThrowable) { }
}
