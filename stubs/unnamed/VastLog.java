// Stand-in for the BidMachine VAST logger (EventBridge's unreached parts).
package unnamed;

public class VastLog {
    public static void error(String tag, String message) {
    }

    public static void debug(String tag, String format, Object... args) {
    }
}
