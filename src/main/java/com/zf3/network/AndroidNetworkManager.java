/*
 * Reports connectivity to native code and opens URLs or the in-app web view. networkType gives a
 * one-shot classification. registerNetworkCallback hands a NetworkStateCallback to
 * ConnectivityManager for ongoing changes, and startVpnChecking posts a VpnPollTask on the main
 * looper after seeding vpnActive from vpnConnected. cleanup undoes both: it clears the handler's
 * queue and unregisters the stored callback. Helper classes reach the private native
 * onNetworkStateChanged through the static dispatchNetworkStateChanged.
 */
package com.zf3.network;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;

import java.util.List;

import unnamed.NetworkStateCallback;
import unnamed.VpnPollTask;

@SuppressWarnings("unused")
public class AndroidNetworkManager {
    /**
     * Kept so cleanup can unregister the same object that was registered; it is assigned before
     * registration is attempted.
     */
    public NetworkStateCallback networkCallback;
    /**
     * Non-null while VPN polling is set up; startVpnChecking uses it as its started flag.
     */
    public Handler vpnHandler;
    /**
     * VPN state seeded by startVpnChecking before the first poll task is posted.
     */
    public boolean vpnActive = false;

    public static void dispatchNetworkStateChanged(AndroidNetworkManager manager, long nativeHandle, boolean available, int type) {
        manager.onNetworkStateChanged(nativeHandle, available, type);
    }

    public void cleanup() {
        if (vpnHandler != null) {
            // Passing null removes every pending callback and message, so queued VpnPollTask runs
            // are dropped. Nulling the field lets startVpnChecking start polling again.
            vpnHandler.removeCallbacksAndMessages(null);
            vpnHandler = null;
        }

        Context globalContext = ServiceLocator.instance().getGlobalContext();

        if (globalContext != null && networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) globalContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
    }

    /**
     * Codes: -1 for no context, service or network; 1 for Wi-Fi; 2 for Ethernet; 3 for mobile or
     * WiMAX; 4 for VPN or any other type.
     */
    public int networkType() {
        Context currentContext = ServiceLocator.instance().getGlobalContext();

        if (currentContext == null) {
            return -1;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) currentContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        );

        if (connectivityManager == null) {
            return -1;
        }

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // With no active network, a connected VPN still counts as type 4.
        if (info == null) {
            NetworkInfo vpnInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_VPN
            );

            if (vpnInfo == null || !vpnInfo.isConnected()) {
                return -1;
            }

            return 4;
        }

        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            // WiMAX is grouped with the mobile types, so it also reports 3.
            case ConnectivityManager.TYPE_WIMAX:
                return 3;
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            default:
                return 4;
        }
    }

    /**
     * Builds an explicit intent for WebViewActivity, with htmlText under the "url" extra and
     * javaScriptToInject under "embedJs". Returns true only when the package manager resolves the
     * intent and the activity is started.
     */
    @SuppressWarnings("SameParameterValue")
    public boolean openInWebView(String htmlText, String javaScriptToInject) {
        Context globalContext = ServiceLocator.instance().getGlobalContext();
        Intent webViewIntent = new Intent(globalContext, WebViewActivity.class);
        
        webViewIntent.putExtra("url", htmlText);
        webViewIntent.putExtra("embedJs", javaScriptToInject);
        
        int flags = PackageManager.MATCH_DEFAULT_ONLY;
        
        @SuppressWarnings("deprecation")
        List<ResolveInfo> activities = ServiceLocator.instance()
            .getActivity()
            .getPackageManager()
            .queryIntentActivities(webViewIntent, flags);
        
        // startActivity throws ActivityNotFoundException when nothing can handle an intent, so an
        // empty query result returns false instead.
        if (activities.size() > 0) {
            ServiceLocator.instance().getActivity().startActivity(webViewIntent);
            return true;
        }
        
        return false;
    }

    @SuppressWarnings("SameParameterValue")
    public boolean openUrl(String url) {
        // Uri.parse does not validate its input, so a string that no installed app can handle only
        // shows up as an empty query result below, and the method returns false.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(
            Uri.parse(url)
        );

        int flags = PackageManager.MATCH_DEFAULT_ONLY;
        List<ResolveInfo> activities = ServiceLocator.instance()
            .getActivity()
            .getPackageManager()
            .queryIntentActivities(browserIntent, flags);

        if (activities.size() > 0) {
            ServiceLocator.instance().getActivity().startActivity(browserIntent);
            return true;
        }

        return false;
    }

    private native void onNetworkStateChanged(long nativeHandle, boolean available, int type);

    public void registerNetworkCallback(long nativeHandle) {
        Context globalContext = ServiceLocator.instance().getGlobalContext();
        
        if (globalContext == null) {
            ZLog.error("AndroidNetworkManager", "Failed to get global context from ServiceLocator");
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) globalContext
            .getSystemService(Context.CONNECTIVITY_SERVICE);
            
        if (connectivityManager == null) {
            ZLog.error("AndroidNetworkManager", "Failed to get ConnectivityManager service");
            return;
        }
        
        // A request with several transport types matches a network on any one of them, so Wi-Fi,
        // cellular, VPN and Ethernet networks all reach the callback.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();

        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);

        // The callback is built with this object and nativeHandle; the handle is not stored on
        // this class.
        this.networkCallback = new NetworkStateCallback(this, nativeHandle);

        // Failures are logged and swallowed, so the caller gets no signal that registration
        // failed.
        try {
            connectivityManager.registerNetworkCallback(builder.build(), this.networkCallback);
            ZLog.info("AndroidNetworkManager", "Successfully registered network callback");
        } catch (SecurityException e) {
            ZLog.error("AndroidNetworkManager", "Security exception when registering network callback: " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            ZLog.error("AndroidNetworkManager", "Invalid arguments when registering network callback: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            ZLog.error("AndroidNetworkManager", "Failed to register network callback: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void startVpnChecking(long nativeHandle) {
        // Only the first call starts polling. Later calls do nothing, and their nativeHandle is
        // ignored, until cleanup clears vpnHandler.
        if (this.vpnHandler == null) {
            vpnActive = vpnConnected();
            VpnPollTask runnable = new VpnPollTask(this, nativeHandle, (byte) 0);
            // The main looper makes the poll task run on the UI thread, whichever thread called
            // this.
            vpnHandler = new Handler(Looper.getMainLooper());
            vpnHandler.post(runnable);
        }
    }

    public boolean vpnConnected() {
        Context currentContext = ServiceLocator.instance().getGlobalContext();
        if (currentContext == null) {
            return false;
        }
        
        ConnectivityManager connectivityManager = (ConnectivityManager) currentContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        
        // A null active network reads as no VPN, the same as a missing context or service.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // True only if the default network itself carries the VPN transport.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
