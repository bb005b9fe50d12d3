/*
 * Package-private accessor for the shared COROUTINE_SUSPENDED constant of CoroutineState.
 */
package intrinsics;

abstract class CoroutineSingletons extends IntrinsicsSupport {
    public static Object getCOROUTINE_SUSPENDED() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
