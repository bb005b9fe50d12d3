/*
 * Checks that install-referrer broadcasts store UTM tags in preferences, which
 * UtmInstallReceiver's static getters read back. The first test goes through InstallReceiver; the
 * others call UtmInstallReceiver directly. setUp gives the ServiceLocator the application context
 * before each test.
 */
package com.zf3.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.zf.zbuild.InstallReceiver;
import com.zf3.core.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtmInstallReceiverTest
{
    private Application context;

    @Before
    public void setUp()
    {
        context = RuntimeEnvironment.getApplication();
        ServiceLocator.instance().setGlobalContext(context);
    }

    @Test
    public void installBroadcastStoresTheUtmTags()
    {
        // The five utm_ pairs are stored, but the trailing "bad" has no equals sign and is not, so
        // the preferences end up with five entries.
        new InstallReceiver().onReceive(context, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=ads&utm_medium=cpc&utm_content=banner&utm_campaign=launch&utm_term=shooter&bad"));

        assertEquals("ads", UtmInstallReceiver.getUtmSource());
        assertEquals("cpc", UtmInstallReceiver.getUtmMedium());
        assertEquals("banner", UtmInstallReceiver.getUtmContent());
        assertEquals("launch", UtmInstallReceiver.getUtmCampaign());
        assertEquals("shooter", UtmInstallReceiver.getUtmTerm());
        assertEquals(5, UtmInstallReceiver.getUtmPreferences(context).getAll().size());
    }

    @Test
    public void onlyTheQueryAfterTheQuestionMarkIsParsedAndALaterReferrerOverwrites()
    {
        UtmInstallReceiver receiver = new UtmInstallReceiver();
        // The second referrer sets only utm_source, so it replaces that value while utm_medium
        // from the first stays.
        receiver.onReceive(context, new Intent().putExtra("referrer", "https://x.test/p?utm_source=a=b&utm_medium=m"));
        receiver.onReceive(context, new Intent().putExtra("referrer", "utm_source=c"));

        assertEquals("c", UtmInstallReceiver.getUtmSource());
        assertEquals("m", UtmInstallReceiver.getUtmMedium());
    }

    @Test
    public void broadcastWithoutReferrerStoresNothing()
    {
        new UtmInstallReceiver().onReceive(context, new Intent().putExtra("other", "x"));
        new UtmInstallReceiver().onReceive(context, new Intent());

        // A tag that was never stored reads as the empty string, not null.
        assertEquals("", UtmInstallReceiver.getUtmSource());
        assertEquals(0, UtmInstallReceiver.getUtmPreferences(context).getAll().size());
    }
}
