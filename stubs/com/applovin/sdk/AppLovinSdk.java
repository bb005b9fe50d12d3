// Stand-in for the AppLovin SDK's AppLovinSdk: the process-wide SDK instance.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk
{
    public static final String VERSION = "0";

    private static AppLovinSdk s_instance;

    private final AppLovinSdkSettings m_settings = new AppLovinSdkSettings();
    private volatile AppLovinSdkInitializationConfiguration m_initializationConfiguration;
    private volatile boolean m_initialized;

    private AppLovinSdk()
    {
    }

    public static synchronized AppLovinSdk getInstance(Context context)
    {
        if (s_instance == null)
        {
            s_instance = new AppLovinSdk();
        }
        return s_instance;
    }

    public AppLovinSdkSettings getSettings()
    {
        return m_settings;
    }

    // Initialisation completes on the main looper and then tells the listener.
    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener)
    {
        m_initializationConfiguration = configuration;
        new Handler(Looper.getMainLooper()).post(() ->
        {
            m_initialized = true;
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public boolean isInitialized()
    {
        return m_initialized;
    }

    // The debuggers are screens of the real SDK; the stand-in has none to show.
    public void showMediationDebugger()
    {
    }

    public void showCreativeDebugger()
    {
    }

    public interface SdkInitializationListener
    {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
