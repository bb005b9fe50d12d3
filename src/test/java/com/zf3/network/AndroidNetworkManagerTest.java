/*
 * Tests AndroidNetworkManager against Robolectric's connectivity, package manager and activity
 * shadows. It covers network type codes and VPN detection, a registered network callback that
 * forwards changes to the engine, VPN polling on the main looper, opening URLs in a browser, and
 * the in-app WebView that loads a page and runs a script. The native state callback is shadowed to
 * record the handle, availability and type. setUp registers both the application context and an
 * activity in the ServiceLocator; tearDown calls the manager's cleanup first, so callbacks and
 * polling stop before the locator is emptied.
 */
package com.zf3.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AndroidNetworkManagerTest.ShadowAndroidNetworkManager.class})
public class AndroidNetworkManagerTest {
    /** Records the network state changes that Java hands to the engine. */
    @Implements(AndroidNetworkManager.class)
    public static class ShadowAndroidNetworkManager {
        /**
         * Each change is [handle, available, type]: [9, true, 1] is Wi-Fi becoming available for
         * handle 9.
         */
        static final List<List<Object>> changes = new ArrayList<>();

        @Implementation
        protected void onNetworkStateChanged(long nativeHandle, boolean available, int type) {
            changes.add(Arrays.asList(nativeHandle, available, type));
        }
    }

    private Application app;
    private Activity activity;
    private ConnectivityManager connectivity;
    // JUnit builds a new test object for each test method, so each test gets a fresh manager.
    private final AndroidNetworkManager manager = new AndroidNetworkManager();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.instance().setGlobalContext(app);
        ServiceLocator.instance().setActivity(activity);
        connectivity = app.getSystemService(ConnectivityManager.class);
        // The list is static, so it is cleared before each test.
        ShadowAndroidNetworkManager.changes.clear();
    }

    @After
    public void tearDown() {
        manager.cleanup();
        ServiceLocator.instance().cleanup();
        ServiceLocator.instance().setGlobalContext(null);
    }

    private void setActive(int type) {
        // Makes the given legacy network type the active, connected network, with subtype 0 and
        // marked as available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void setVpn(boolean vpn) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (vpn) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        }
        // The capabilities attach to whichever network is active, so setActive has to come first.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Test
    public void reportsConnectionTypeAndVpn() {
        // The engine's type codes: Wi-Fi 1, Ethernet 2, mobile 3, VPN 4, and -1 when there is no
        // active network.
        setActive(ConnectivityManager.TYPE_WIFI);
        assertEquals(1, manager.networkType());
        setActive(ConnectivityManager.TYPE_MOBILE);
        assertEquals(3, manager.networkType());
        setActive(ConnectivityManager.TYPE_ETHERNET);
        assertEquals(2, manager.networkType());
        setActive(ConnectivityManager.TYPE_VPN);
        assertEquals(4, manager.networkType());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1, manager.networkType());

        setActive(ConnectivityManager.TYPE_WIFI);
        setVpn(false);
        assertFalse(manager.vpnConnected());
        // VPN status comes from the active network's capabilities: a Wi-Fi network with the VPN
        // transport counts as a VPN.
        setVpn(true);
        assertTrue(manager.vpnConnected());
    }

    @Test
    public void networkChangesReachTheEngineUntilCleanup() {
        setActive(ConnectivityManager.TYPE_WIFI);
        manager.registerNetworkCallback(9L);
        ShadowConnectivityManager shadow = shadowOf(connectivity);
        // Registering adds exactly one callback to the connectivity service.
        assertEquals(1, shadow.getNetworkCallbacks().size());

        // The callback is fired by hand, in place of the system; the reported type 1 matches the
        // active Wi-Fi network.
        shadow.getNetworkCallbacks().iterator().next().onAvailable(connectivity.getActiveNetwork());
        assertEquals(Arrays.asList(Arrays.asList(9L, true, 1)), ShadowAndroidNetworkManager.changes);

        manager.cleanup();
        assertTrue(shadow.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void vpnPollingReportsChangesUntilCleanup() {
        setActive(ConnectivityManager.TYPE_WIFI);
        setVpn(false);
        manager.startVpnChecking(9L);
        shadowOf(Looper.getMainLooper()).idle();
        // With the VPN off from the start, the first check reports nothing.
        assertTrue(ShadowAndroidNetworkManager.changes.isEmpty());

        setVpn(true);
        // Within a second of the VPN appearing, the poll reports one change, in the same form as a
        // callback change: handle 9, true, type 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(Arrays.asList(9L, true, 1)), ShadowAndroidNetworkManager.changes);

        manager.cleanup();
        setVpn(false);
        // After cleanup, five seconds of simulated time with the VPN turned off add nothing, so
        // the polling has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ShadowAndroidNetworkManager.changes.size());
    }

    @Test
    public void openUrlStartsTheBrowserOnlyWhenOneResolves() {
        String url = "https://example.test/page";
        // No activity resolves the view intent yet, so openUrl returns false.
        assertFalse(manager.openUrl(url));

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for this exact view intent in the shadow package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);

        assertTrue(manager.openUrl(url));
        // The browser intent is started from the activity held by the locator.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }

    @Test
    public void webViewLoadsThePageAndInjectsTheScript() {
        // Unlike openUrl, this succeeds with no browser registered; the intent it starts is used
        // to build WebViewActivity.
        assertTrue(manager.openInWebView("https://example.test/", "document.title = 'x';"));
        Intent started = shadowOf(activity).getNextStartedActivity();

        WebViewActivity webActivity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // The WebView is the first child of the content frame, which means it was set as the
        // activity's content view.
        WebView webView = (WebView) ((ViewGroup) webActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.test/", shadowOf(webView).getLastLoadedUrl());

        // The script is checked only after the page is reported as finished, which is when the
        // client evaluates it.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.test/");
        assertEquals("document.title = 'x';", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
