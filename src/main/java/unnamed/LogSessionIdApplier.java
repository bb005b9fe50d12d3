/*
 * Copies the session's LogSessionId string into the builder's properties under "log-session-id",
 * skipping it when the id equals the default id from
 * AchievementFailureListener.getDefaultSessionId.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public abstract class LogSessionIdApplier {
    public static void applyLogSessionId(SessionBuilder builder, SessionHolder sessionHolder) {
        LogSessionId logSessionId = sessionHolder.info.logSessionId;
        if (logSessionId.equals(AchievementFailureListener.getDefaultSessionId())) {
            return;
        }
        builder.properties.setString("log-session-id", logSessionId.getStringId());
    }
}
