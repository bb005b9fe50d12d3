// Stand-in for the Play Install Referrer library's client: answers on the main looper from the details the Play Store keeps for this install (installReferrerDetails; null when it has none).
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/**
 * Answers startConnection on the main looper with OK when installReferrerDetails is set, else
 * SERVICE_UNAVAILABLE; unlike the library, it binds to no Play Store service and never calls
 * onInstallReferrerServiceDisconnected.
 */
public class InstallReferrerClient
{
    public static ReferrerDetails installReferrerDetails;

    private boolean m_ready;

    public static final class InstallReferrerResponse
    {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
    }

    public static final class Builder
    {
        public InstallReferrerClient build()
        {
            return new InstallReferrerClient();
        }
    }

    public static Builder newBuilder(Context context)
    {
        return new Builder();
    }

    public void startConnection(final InstallReferrerStateListener listener)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                int code;
                synchronized (InstallReferrerClient.this)
                {
                    m_ready = installReferrerDetails != null;
                    code = m_ready ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE;
                }
                listener.onInstallReferrerSetupFinished(code);
            }
        });
    }

    public synchronized boolean isReady()
    {
        return m_ready;
    }

    public synchronized ReferrerDetails getInstallReferrer() throws RemoteException
    {
        if (!m_ready)
        {
            throw new RemoteException("Not connected");
        }
        return installReferrerDetails;
    }

    public synchronized void endConnection()
    {
        m_ready = false;
    }
}
