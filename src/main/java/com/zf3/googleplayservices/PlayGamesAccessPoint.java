/*
 * Keeps the Play Games sign-in flag and player id behind one lock and turns sign-in, sign-out and
 * auth requests into tasks run on the current Activity's UI thread. Sign-in results pass through
 * setSignedIn, which updates the state and then broadcasts PlayGamesSignInCompleted for the
 * accessor and the achievement manager. The instance initializes the Play Games SDK on the
 * application-create event and stops listening on the activity-destroy event. Request methods that
 * find no activity answer their callback at once with a null or false result.
 */
package com.zf3.googleplayservices;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.core.events.GameActivityOnDestroyCalled;
import com.zf3.core.events.GameApplicationOnCreateCalled;
import com.zf3.googleplayservices.events.PlayGamesSignInCompleted;

import unnamed.AuthCallback;
import unnamed.AuthResult;
import unnamed.AdTaskRunnable;
import unnamed.DebugLogger;
import unnamed.DispatchTask;
import unnamed.PlayerLoadedListener;
import unnamed.RenderListener;
import unnamed.ServerAuthCallback;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the sign-in state. The constructor registers it with EventBus.getDefault(), the same object that
 * getEventBus() returns.
 */
public class PlayGamesAccessPoint
{
    public volatile boolean authenticated; // use only with locking
    public volatile String playerId; // use only with locking
    public final Object lock;

    public PlayGamesAccessPoint()
    {
        // One lock guards both fields, so a sign-out clears the flag and the id together.
        lock = new Object();

        authenticated = false;
        playerId = "";

        // Registering here means init() must run before GameApplicationOnCreateCalled is posted,
        // or SDK initialization is missed.
        EventBus.getDefault().register(this);
    }

    static public void init()
    {
        // Called from GameApplication.onCreate before any activity is set, so the instance is global
        // and survives activity changes, and it hears GameApplicationOnCreateCalled.
        PlayGamesAccessPoint instance = new PlayGamesAccessPoint();
        ServiceLocator.instance().set(instance);
    }

    public final void setSignedIn(boolean value)
    {
        synchronized (lock)
        {
            authenticated = value;
            // Only sign-out clears the id here; sign-in leaves it unchanged and starts the player
            // lookup below.
            if (!value)
            {
                playerId = "";
            }
        }

        if (value)
        {
            // The lookup runs outside the lock; PlayerLoadedListener receives the success and
            // DebugLogger receives the failure.
            PlayGames.getPlayersClient(ServiceLocator.instance().getActivity()).getCurrentPlayer()
                .addOnSuccessListener(new PlayerLoadedListener(this))
                .addOnFailureListener(new DebugLogger((byte) 29));
        }

        // Posted after the lock is released; EventBus delivers to default-mode subscribers on this
        // thread, and those calling signedIn() see the new value.
        EventBus.getDefault().post(new PlayGamesSignInCompleted(value));
    }

    // start listeners

    @Subscribe
    public void onApplicationOnCreateCalled(GameApplicationOnCreateCalled event)
    {
        // Needs ServiceLocator's application to be set before this event is posted.
        PlayGamesSdk.initialize(ServiceLocator.instance().getApplication());
    }

    @Subscribe
    public void onApplicationWillTerminate(GameActivityOnDestroyCalled event)
    {
        // From here on the instance receives no more EventBus events, including later sign-in or
        // create events.
        EventBus.getDefault().unregister(this);
    }

    // end listeners

    public boolean signedIn()
    {
        synchronized (lock)
        {
            return authenticated;
        }
    }

    public void signIn()
    {
        Activity activity = ServiceLocator.instance().getActivity();

        // Needs a current activity; the sign-in work itself runs on its UI thread inside
        // DispatchTask.
        activity.runOnUiThread(new DispatchTask(this, activity, (byte) 28));
    }

    public void signOut()
    {
        Activity activity = ServiceLocator.instance().getActivity();

        activity.runOnUiThread(new RenderListener(this, (byte) 14));
    }

    public String playerId()
    {
        synchronized (lock)
        {
            return playerId;
        }
    }

    public void requestPlayerId(ServerAuthCallback callback)
    {
        Activity activity = ServiceLocator.instance().getActivity();
        if (activity == null)
        {
            ZLog.error("PlayGamesAccess", "Couldn't request player id: no activity.");
            // Without an activity the callback is answered synchronously with null instead of
            // being queued.
            callback.onAuthResult(null);
            return;
        }
        activity.runOnUiThread(new DispatchTask(activity, callback, (byte) 27));
    }

    public void requestServerAuthCode(String clientId, ServerAuthCallback callback)
    {
        Activity activity = ServiceLocator.instance().getActivity();
        if (activity == null)
        {
            ZLog.error("PlayGamesAccess", "Couldn't request server auth code: no activity.");
            callback.onAuthResult(null);
            return;
        }
        activity.runOnUiThread(new AdTaskRunnable(activity, clientId, callback, (byte) 18));
    }

    public void isAuthenticated(AuthCallback callback)
    {
        Activity activity = ServiceLocator.instance().getActivity();
        if (activity == null)
        {
            ZLog.error("PlayGamesAccess", "Couldn't check authentication: no activity.");
            // The callback must be an AuthResult here, because the false result goes straight to
            // its accessor with the stored callbackPtr.
            AuthResult result = (AuthResult) callback;
            result.accessor.notifyAuthenticationChecked(result.callbackPtr, false);
            return;
        }
        activity.runOnUiThread(new AdTaskRunnable(this, activity, callback, (byte) 19));
    }
}
