/*
 * All the work runs in the static initialiser. It builds a stack-trace element for the class
 * "_COROUTINE." plus CertificateSource's simple name, with file and line taken from the current
 * frame. It also picks two class names, using a fixed Kotlin coroutine class name in place of any
 * result for which NullChecker.a is non-null. debugMode is always 0.
 */
package unnamed;

public abstract class CoroutineDebugUtil {
    public static final int debugMode;

    static {
        debugMode = 0;
        Throwable throwable = new Exception();
        String simpleName = CertificateSource.class.getSimpleName();
        StackTraceElement stackTraceElement = throwable.getStackTrace()[0];
        StackTraceElement stackTraceElement2 = new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        Object obj;
        try {
            obj = BaseContinuation.class.getCanonicalName();
        } catch (Throwable th) {
            // A thrown error is wrapped in vt4 so that it passes through the same NullChecker.a
            // check as a name.
            obj = new vt4(th);
        }
        String baseContinuationName = (String) (NullChecker.a(obj) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : obj);
        Object canonicalName2;
        try {
            canonicalName2 = CoroutineDebugUtil.class.getCanonicalName();
        } catch (Throwable th2) {
            canonicalName2 = new vt4(th2);
        }
        String recoveryName = (String) (NullChecker.a(canonicalName2) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : canonicalName2);
    }
}
