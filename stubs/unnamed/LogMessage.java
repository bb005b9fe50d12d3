// Stand-in for the MRAID SDK's log message (EventBridge's unreached MRAID part).
package unnamed;

public class LogMessage {
    public LogMessage(String format, Object[] args, byte kind) {
    }
}
