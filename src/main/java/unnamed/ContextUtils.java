package unnamed;

import android.content.Context;

/**
 * Context helpers shared by several areas.
 */
public final class ContextUtils {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
