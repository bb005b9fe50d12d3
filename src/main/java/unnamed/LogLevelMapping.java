/*
 * Table sized to the ZLog.LogLevel enum and filled once when the class loads. Trace to Error get 1
 * to 5 at their ordinals, and any other constant stays 0. Each store is guarded, so a constant
 * missing at runtime leaves its slot 0 instead of failing class setup.
 */
package unnamed;

import com.zf3.core.ZLog;

// Maps log level ordinals to switch case indices.
public abstract class LogLevelMapping {
    public static final int[] $SwitchMap$com$zf3$core$ZLog$LogLevel = new int[ZLog.LogLevel.values().length];

    static {
        try {
            $SwitchMap$com$zf3$core$ZLog$LogLevel[ZLog.LogLevel.Trace.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$zf3$core$ZLog$LogLevel[ZLog.LogLevel.Debug.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$zf3$core$ZLog$LogLevel[ZLog.LogLevel.Info.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$zf3$core$ZLog$LogLevel[ZLog.LogLevel.Warning.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$zf3$core$ZLog$LogLevel[ZLog.LogLevel.Error.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
