// Stand-in for the MRAID SDK's logger (EventBridge's unreached MRAID part).
package unnamed;

public class AdLogger {
    public static void warn(String tag, LogMessage message) {
    }
}
