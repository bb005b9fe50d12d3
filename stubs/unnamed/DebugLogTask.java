// Stand-in for the Helpshift SDK's debug log write (tag 0).
package unnamed;

public class DebugLogTask implements Runnable {
    public final String tag;
    public final String message;
    public final byte kind;

    public DebugLogTask(String tag, String message, byte kind) {
        this.tag = tag;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        DebugLog.lines.add(tag + message);
    }
}
