/*
 * Bridges a native object, identified by nativePtr, to the PlayGamesAccessPoint held in
 * ServiceLocator. Calls from native code are forwarded to that access point, with each native
 * callbackPtr wrapped in an AuthResult. Results come back through the notify methods, which call
 * the native handlers. Every native call and cleanup() synchronize on this object, so once
 * cleanup() zeroes the pointer no handler is invoked with it.
 */
package com.zf3.googleplayservices;

import com.zf3.core.ServiceLocator;
import com.zf3.googleplayservices.events.PlayGamesSignInCompleted;

import unnamed.AuthResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayGamesAccessPointAccessor {
    public long nativePtr;

    public PlayGamesAccessPointAccessor(long ptr) {
        nativePtr = ptr;

        // Registering here makes onSignInCompleted receive every PlayGamesSignInCompleted until
        // cleanup().
        EventBus.getDefault().register(this);
    }

    /**
     * Uses the same monitor that the notify methods and onSignInCompleted lock, so a native call
     * already in progress finishes before the pointer is cleared.
     */
    public final synchronized void cleanup() {
        EventBus.getDefault().unregister(this);

        nativePtr = 0;
    }

    @Subscribe
    public final void onSignInCompleted(PlayGamesSignInCompleted event) {
        synchronized (this) {
            if (nativePtr != 0) {
                onSignInCompleted(nativePtr, event.signedIn);
            }
        }
    }

    public final void isAuthenticated(long callbackPtr) {
        // Each forwarder looks up the access point on every call and relies on
        // PlayGamesAccessPoint.init() having registered it. The callbackPtr travels inside the
        // AuthResult and returns through a notify method.
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);
        instance.isAuthenticated(new AuthResult(this, callbackPtr, (byte) 0));
    }

    /**
     * Answered synchronously from the access point's locked state; no callback pointer is
     * involved.
     */
    public final String playerId() {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);
        return instance.playerId();
    }

    public final void requestPlayerId(long callbackPtr) {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);
        instance.requestPlayerId(new AuthResult(this, callbackPtr, (byte) 2));
    }

    public final void requestServerAuthCode(long callbackPtr, String clientId) {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);
        instance.requestServerAuthCode(clientId, new AuthResult(this, callbackPtr, (byte) 1));
    }

    public final boolean signedIn() {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);
        return instance.signedIn();
    }

    public final void signIn() {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);
        instance.signIn();
    }

    public final void signOut() {
        PlayGamesAccessPoint instance = ServiceLocator.instance().get(PlayGamesAccessPoint.class);
        instance.signOut();
    }

    /**
     * Reached from AuthResult, including the immediate false result that isAuthenticated gives
     * when no activity exists.
     */
    public final void notifyAuthenticationChecked(long callbackPtr, boolean authenticated) {
        synchronized (this) {
            if (nativePtr != 0) {
                onAuthenticationChecked(nativePtr, callbackPtr, authenticated);
            }
        }
    }

    public final void notifyPlayerIdReceived(long callbackPtr, String id) {
        synchronized (this) {
            if (nativePtr != 0) {
                onPlayerIdReceived(nativePtr, callbackPtr, id);
            }
        }
    }

    public final void notifyServerAuthCodeReceived(long callbackPtr, String code) {
        synchronized (this) {
            if (nativePtr != 0) {
                onServerAuthCodeReceived(nativePtr, callbackPtr, code);
            }
        }
    }

    // native methods below

    private native void onSignInCompleted(long nativePtr, boolean success);

    private native void onPlayerIdReceived(long nativePtr, long callbackPtr, String id);

    private native void onServerAuthCodeReceived(long nativePtr, long callbackPtr, String code);

    private native void onAuthenticationChecked(long nativePtr, long callbackPtr, boolean authenticated);
}
