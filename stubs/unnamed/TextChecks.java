// Stand-in for the Helpshift SDK's text helpers (EventBridge's unreached parts).
package unnamed;

public class TextChecks {
    public static boolean isEmpty(String text) {
        return false;
    }
}
