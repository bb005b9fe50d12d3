// Stand-in for the Helpshift SDK's logger (EventBridge's unreached parts).
package unnamed;

public class HSLog {
    public static Object sink;

    public static void logError(String tag, String message, Throwable throwable) {
    }
}
