/*
 * Checks how SystemLocale picks preferred locales. With no activity in the ServiceLocator it falls
 * back to the JVM default locale; once an activity exists it uses that activity's locale, here
 * French Canada from the test qualifiers.
 */
package com.zf3.localization;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.app.Application;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "fr-rCA")
public class SystemLocaleTest {
    @After
    public void tearDown() {
        ServiceLocator.instance().cleanup();
    }

    @Test
    public void preferredLocalesComeFromTheActivityOrElseTheDefault() {
        SystemLocale systemLocale = new SystemLocale();
        // The default is changed after the SystemLocale is built and is still picked up, so it is
        // read on each call.
        Locale.setDefault(Locale.JAPAN);
        assertArrayEquals(new String[] { "ja-JP" }, systemLocale.getPreferredLocales());

        ServiceLocator.instance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());

        // The activity's locale takes precedence over the default set above.
        assertArrayEquals(new String[] { "fr-CA" }, systemLocale.getPreferredLocales());
    }
}
