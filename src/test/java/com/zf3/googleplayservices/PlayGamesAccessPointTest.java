/*
 * Drives PlayGamesAccessPointAccessor, whose callbacks take a native pointer, with those callbacks
 * replaced by a shadow that logs each one as a line of text. setUp starts the access point through
 * PlayGamesTestSetup and builds an accessor for pointer 7. Each test then signs in or sends
 * requests, runs the main looper, and compares the log. The tests also check that results reported
 * after cleanup() are dropped.
 */
package com.zf3.googleplayservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.zf3.core.ServiceLocator;
import com.zf3.googleplayservices.events.PlayGamesSignInCompleted;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {PlayGamesAccessPointTest.ShadowAccessor.class})
public class PlayGamesAccessPointTest
{
    // Replaces the accessor's callbacks so no native code runs. Each call appends one line to
    // calls, starting with the native pointer and, for requests, the callback pointer.
    @Implements(PlayGamesAccessPointAccessor.class)
    public static class ShadowAccessor
    {
        /**
         * Static, so it outlives each accessor and must be cleared in setUp.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void onSignInCompleted(long nativePtr, boolean success)
        {
            calls.add(nativePtr + " signedIn " + success);
        }

        @Implementation
        protected void onPlayerIdReceived(long nativePtr, long callbackPtr, String id)
        {
            calls.add(nativePtr + " " + callbackPtr + " playerId " + id);
        }

        @Implementation
        protected void onServerAuthCodeReceived(long nativePtr, long callbackPtr, String code)
        {
            // Only whether a code arrived is logged, so the expected text does not depend on the
            // code's value.
            calls.add(nativePtr + " " + callbackPtr + " authCode " + (code == null ? null : "set"));
        }

        @Implementation
        protected void onAuthenticationChecked(long nativePtr, long callbackPtr, boolean authenticated)
        {
            calls.add(nativePtr + " " + callbackPtr + " authenticated " + authenticated);
        }
    }

    private PlayGamesAccessPointAccessor accessor;

    @Before
    public void setUp()
    {
        ShadowAccessor.calls.clear();
        // As GameApplication.onCreate does it: the access point exists before the event is posted.
        PlayGamesTestSetup.start();
        // 7 is the native pointer that prefixes every logged line.
        accessor = new PlayGamesAccessPointAccessor(7);
    }

    @After
    public void tearDown()
    {
        accessor.cleanup();
        PlayGamesTestSetup.stop();
    }

    @Test
    public void accessPointIsSetUpAndOutlivesActivityChanges()
    {
        PlayGamesAccessPoint accessPoint = ServiceLocator.instance().get(PlayGamesAccessPoint.class);

        // cleanup() drops the activity-scoped entries and a new activity is attached. The access
        // point must still be the same instance, which shows it is held globally.
        ServiceLocator.instance().cleanup();
        ServiceLocator.instance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());

        assertSame(accessPoint, ServiceLocator.instance().get(PlayGamesAccessPoint.class));
        // The SDK was initialised on GameApplicationOnCreateCalled, so sign-in reaches Play Games.
        accessor.signIn();
        // Sign-in completes through tasks on the main looper, which idle() runs.
        PlayGamesTestSetup.idle();
        assertEquals(List.of("7 signedIn true"), ShadowAccessor.calls);
    }

    @Test
    public void signInAndSignOut()
    {
        assertFalse(accessor.signedIn());

        accessor.signIn();
        PlayGamesTestSetup.idle();

        assertEquals(List.of("7 signedIn true"), ShadowAccessor.calls);
        assertTrue(accessor.signedIn());
        assertFalse(accessor.playerId().isEmpty());

        accessor.signOut();
        PlayGamesTestSetup.idle();

        assertEquals(List.of("7 signedIn true", "7 signedIn false"), ShadowAccessor.calls);
        assertFalse(accessor.signedIn());
        assertEquals("", accessor.playerId());
    }

    @Test
    public void authenticationPlayerIdAndServerAuthCode()
    {
        accessor.signIn();
        PlayGamesTestSetup.idle();
        // The sign-in line is cleared so only the three answers are compared.
        ShadowAccessor.calls.clear();

        accessor.isAuthenticated(1);
        accessor.requestPlayerId(2);
        accessor.requestServerAuthCode(3, "client-id");
        PlayGamesTestSetup.idle();

        // Each answer carries its request's callback pointer (1, 2, 3) and arrives in request
        // order. The player id must match what the accessor itself reports.
        assertEquals(List.of("7 1 authenticated true", "7 2 playerId " + accessor.playerId(), "7 3 authCode set"),
                ShadowAccessor.calls);
    }

    @Test
    public void requestsWithoutActivityAnswerAtOnce()
    {
        // With no activity attached, each request is answered at once with false or null, without
        // running the looper.
        ServiceLocator.instance().cleanup();

        accessor.isAuthenticated(1);
        accessor.requestPlayerId(2);
        accessor.requestServerAuthCode(3, "client-id");

        assertEquals(List.of("7 1 authenticated false", "7 2 playerId null", "7 3 authCode null"), ShadowAccessor.calls);
    }

    @Test
    public void resultsAfterCleanupAreDropped()
    {
        accessor.isAuthenticated(1);
        accessor.cleanup();
        // The pending authentication answer would run only now, after cleanup(), so it must be
        // discarded.
        PlayGamesTestSetup.idle();

        assertTrue(ShadowAccessor.calls.isEmpty());
    }

    @Test
    public void signInCompletionDeliveredAfterCleanupIsDropped()
    {
        accessor.cleanup();
        // A delivery the bus had already begun when cleanup() ran on another thread.
        accessor.onSignInCompleted(new PlayGamesSignInCompleted(true));

        assertTrue(ShadowAccessor.calls.isEmpty());
    }
}
