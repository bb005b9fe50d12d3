/*
 * Runs application-wide setup when the process starts, before any activity is created. It
 * registers the application, its context and shared services with ServiceLocator, initializes
 * Helpshift when supported, starts ANR supervision and reporting and the Play Games access point,
 * then posts GameApplicationOnCreateCalled so subscribers know setup is done.
 */
package com.zf3;

import android.app.Application;
import android.util.Log;

import com.be.anrsupervisor.AnrSupervisor;
import com.zaldelix.bulletecho.google.R;
import com.zf3.anrreporter.AnrReporter;
import com.zf3.core.ServiceLocator;
import com.zf3.core.events.GameApplicationOnCreateCalled;
import com.zf3.googleplayservices.PlayGamesAccessPoint;
import com.zf3.helpshift.HelpshiftHelpers;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdjustAnalyticsBridge;
import unnamed.AppState;
import org.greenrobot.eventbus.EventBus;
import unnamed.HelpshiftBridge;
import unnamed.HelpshiftException;

public class GameApplication extends Application {
	@Override final public void onCreate() {
		super.onCreate();

        // Bind current application to singleton.
        ServiceLocator.instance().setApplication(this);
        ServiceLocator.instance().setGlobalContext(this.getApplicationContext());
        ServiceLocator.instance().set(new AdjustAnalyticsBridge());
        // Tells the notification receiver whether the game is in the foreground.
        ServiceLocator.instance().set(new AppState());

        if (HelpshiftHelpers.isSupported()) {
            // Prefers the registered Application and falls back to the global context when that
            // context is itself an Application; if neither is available, initialization is skipped
            // with an error log.
            Application application = ServiceLocator.instance().getApplication();
            if (application == null) {
                if (ServiceLocator.instance().getGlobalContext() instanceof Application) {
                    application = (Application)ServiceLocator.instance().getGlobalContext();
                }
            }
            if (application == null) {
                Log.e("Helpshift", "Initialisation failed: no application.");
            } else {
                // Install options handed to the Helpshift bridge: not the China variant, logging
                // off, in-app notifications on, plus the small and large notification icons.
                Map<String, Object> installConfig = new HashMap<>();
                installConfig.put("isForChina", false);
                installConfig.put("enableLogging", false);
                installConfig.put("enableInAppNotification", true);
                installConfig.put("notificationIcon", 2131231110);
                installConfig.put("notificationLargeIcon", R.drawable.icon);
                // A failed initialization is only logged, so the app keeps starting without
                // Helpshift.
                try {
                    HelpshiftBridge.initialize(application, installConfig);
                } catch(HelpshiftException ex) {
                    Log.e("Helpshift", "Initialisation failed: ", ex);
                }
            }
        }

        AnrSupervisor.init();
        AnrReporter.init();
        PlayGamesAccessPoint.init();

		// Posted last, after every service above has been registered and started.
		EventBus.getDefault().post(new GameApplicationOnCreateCalled());
	}
}
