// Stand-in for the Helpshift SDK's events-listener registration.
package unnamed;

import com.zf3.helpshift.AndroidHelpshiftDelegate;

public class DelegateRegistry {
    public static AndroidHelpshiftDelegate delegate;

    public static void setDelegate(AndroidHelpshiftDelegate listener) {
        delegate = listener;
    }
}
