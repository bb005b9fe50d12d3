// Stand-in for the Helpshift SDK's installed instance and its components.
package unnamed;

public class SdkComponents {
    public static SdkComponents instance;

    public final SdkTaskRunner taskRunner = new SdkTaskRunner();
    public final UserManager userManager = new UserManager();
    public final NotificationManager2 notificationManager = new NotificationManager2();
    /** What the support server keeps for this device. */
    public String language;
    public String pushToken;
    public boolean inAppNotificationsPaused;

    public static boolean isInstalled() {
        return instance != null;
    }
}
