// Stand-in for the Helpshift SDK's install entry point.
package unnamed;

import android.app.Application;
import android.os.Build;

import java.util.Map;

public class HelpshiftBridge {
    public static void initialize(Application application, Map<String, Object> config) throws HelpshiftException {
        if (Build.VERSION.SDK_INT < 24) {
            throw new HelpshiftException("Helpshift needs API level 24");
        }
        SdkComponents.instance = new SdkComponents();
    }
}
