/*
 * Checks how ServiceLocator scopes its entries. A type already registered before an activity is
 * attached keeps its global slot when it is replaced afterwards. A type first registered while an
 * activity is attached is dropped by cleanup(), which also clears the activity.
 */
package com.zf3.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceLocatorTest
{
    @Test
    public void activityScopeHoldsNewServicesUntilCleanup()
    {
        ServiceLocator locator = new ServiceLocator();
        StringBuilder global = new StringBuilder("global");
        locator.set(global);

        locator.setActivity(Robolectric.buildActivity(Activity.class).get());
        StringBuilder replacement = new StringBuilder("stays global");
        // StringBuilder was registered globally before setActivity, so this replacement lands in
        // the global slot and survives cleanup() below.
        locator.set(replacement);
        Integer scoped = 7;
        locator.set(Integer.class, scoped);

        assertSame(replacement, locator.get(StringBuilder.class));
        assertSame(scoped, locator.get(Integer.class));

        locator.cleanup();

        assertNull(locator.getActivity());
        assertNull(locator.get(Integer.class));
        assertSame(replacement, locator.get(StringBuilder.class));
    }
}
