/*
 * Holds one process-wide instance, built once when the class initializes. AndroidComponentsLoader
 * is asked to create it only when a main looper exists; otherwise it stays null.
 */
package app.mainthread;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.MainThreadChecker;

public abstract class MainThreadSupport {
    private static final MainThreadSupport instance = AndroidComponentsLoader.hasMainLooper() ? AndroidComponentsLoader.newAndroidComponents() : null;
    public final Logger logger;
    public final MainThreadChecker mainThreadChecker;

    public MainThreadSupport(Logger logger, MainThreadChecker mainThreadChecker) {
        this.logger = logger;
        this.mainThreadChecker = mainThreadChecker;
    }

    public static boolean isAvailable() {
        // False both when no main looper was found and when construction failed and returned null.
        return instance != null;
    }

    public static MainThreadSupport getInstance() {
        return instance;
    }
}
