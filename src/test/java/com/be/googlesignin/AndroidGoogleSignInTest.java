/*
 * Tests the result paths of AndroidGoogleSignIn.signIn under Robolectric. A shadow replaces
 * onError and onSuccess and records each call as text. setUp gives ServiceLocator the application
 * and a live activity; tearDown clears them. With a "com.google" account in the shadow
 * AccountManager, the result is a non-empty token; with no account, it is error 0 with a fixed
 * message.
 */
package com.be.googlesignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;

import com.zf3.core.ServiceLocator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {AndroidGoogleSignInTest.ShadowSignIn.class})
public class AndroidGoogleSignInTest
{
    @Implements(AndroidGoogleSignIn.class)
    public static class ShadowSignIn
    {
        /**
         * A thread-safe list, because the sign-in thread adds to it while the test thread polls
         * it. It is static and shared, so setUp clears it.
         */
        static final List<String> calls = new CopyOnWriteArrayList<>();

        @Implementation
        protected void onError(long errorCode, String message)
        {
            calls.add("error " + errorCode + " " + message);
        }

        @Implementation
        protected void onSuccess(String credentialJson)
        {
            calls.add("token " + credentialJson);
        }
    }

    private Activity activity;

    @Before
    public void setUp()
    {
        ShadowSignIn.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
        ServiceLocator.instance().setActivity(activity);
    }

    @After
    public void tearDown()
    {
        ServiceLocator.instance().cleanup();
    }

    /** The result arrives on the sign-in's own executor thread. */
    private static String awaitResult() throws InterruptedException
    {
        // Polls at most 200 times every 10 ms, about 2 s, and stops as soon as a call arrives.
        for (int i = 0; i < 200 && ShadowSignIn.calls.isEmpty(); i++)
        {
            Thread.sleep(10);
        }
        // Exactly one call: the test fails if no result arrives or if both callbacks fire.
        assertEquals(1, ShadowSignIn.calls.size());
        return ShadowSignIn.calls.get(0);
    }

    @Test
    public void signInReportsTheIdToken() throws Exception
    {
        // The "com.google" account type is what makes the account count as a Google account.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));

        new AndroidGoogleSignIn().signIn();

        String result = awaitResult();
        // The result is passed as the failure message so a failed assertion shows what arrived.
        assertTrue(result, result.startsWith("token ") && result.length() > "token ".length());
    }

    @Test
    public void signInWithoutAccountReportsTheError() throws Exception
    {
        new AndroidGoogleSignIn().signIn();

        // The expected text is the recorded form: "error", code 0, then the message.
        assertEquals("error 0 No credentials available.", awaitResult());
    }
}
