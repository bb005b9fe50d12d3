// Stand-in for the Helpshift SDK's install exception.
package unnamed;

public class HelpshiftException extends Exception {
    public HelpshiftException(String message) {
        super(message);
    }
}
