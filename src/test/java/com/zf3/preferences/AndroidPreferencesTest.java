/*
 * Robolectric tests for the preferences store over SharedPreferences. Values are written on one
 * instance, committed, and read back through a fresh instance, which proves they reached storage
 * rather than a cache. The shadow swaps the engine's static visitor callbacks for recorders, so
 * acceptVisitor's output becomes sortable strings. The test class subscribes itself to the default
 * bus to see the commit begin and end events. The last two tests look at how doubles are stored
 * next to longs and how a key moves between the two.
 */
package com.zf3.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zf3.core.ServiceLocator;
import com.zf3.preferences.events.PreferencesCommitBegin;
import com.zf3.preferences.events.PreferencesCommitEnd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {AndroidPreferencesTest.ShadowAndroidPreferences.class})
public class AndroidPreferencesTest {
    /**
     * Records what acceptVisitor hands to the engine.
     */
    @Implements(AndroidPreferences.class)
    public static class ShadowAndroidPreferences {
        /**
         * Shared by every instance and cleared in tearDown, because acceptVisitor only reports
         * through these static callbacks.
         */
        static final List<String> visited = new ArrayList<>();

        @Implementation
        protected static void onBool(long nativeHandle, String key, boolean value) {
            visited.add(nativeHandle + " bool " + key + "=" + value);
        }

        @Implementation
        protected static void onDouble(long nativeHandle, String key, double value) {
            visited.add(nativeHandle + " double " + key + "=" + value);
        }

        @Implementation
        protected static void onFloat(long nativeHandle, String key, float value) {
            visited.add(nativeHandle + " float " + key + "=" + value);
        }

        @Implementation
        protected static void onInt(long nativeHandle, String key, int value) {
            visited.add(nativeHandle + " int " + key + "=" + value);
        }

        @Implementation
        protected static void onLong(long nativeHandle, String key, long value) {
            visited.add(nativeHandle + " long " + key + "=" + value);
        }

        @Implementation
        protected static void onString(long nativeHandle, String key, String value) {
            visited.add(nativeHandle + " string " + key + "=" + value);
        }
    }

    // The test object is itself the bus subscriber, so the events of each commit land here in the
    // order they were posted.
    public final List<Object> commitEvents = new ArrayList<>();

    @Subscribe
    public void onCommitBegin(PreferencesCommitBegin event) {
        commitEvents.add("begin");
    }

    @Subscribe
    public void onCommitEnd(PreferencesCommitEnd event) {
        commitEvents.add("end");
    }

    @Before
    public void setUp() {
        ServiceLocator.instance().setGlobalContext(RuntimeEnvironment.getApplication());
        // Registered in setUp and unregistered in tearDown, so commit events from one test never
        // reach another test's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ShadowAndroidPreferences.visited.clear();
        ServiceLocator.instance().setGlobalContext(null);
    }

    @Test
    public void committedValuesOfEveryTypeAreReadBackByANewInstanceAndVisited() {
        AndroidPreferences preferences = new AndroidPreferences();
        preferences.setBool("sound", true);
        preferences.setDouble("ratio", 0.25);
        preferences.setFloat("volume", 0.5f);
        preferences.setInt("level", 7);
        preferences.setLong("coins", 1L << 40);
        preferences.setString("name", "echo");
        // Setting and then erasing "gone" before the commit checks that an erased key is neither
        // stored nor listed.
        preferences.setInt("gone", 1);
        preferences.erase("gone");
        preferences.commit();
        // One commit posts begin and then end, and nothing else.
        assertEquals(Arrays.asList("begin", "end"), commitEvents);

        AndroidPreferences reloaded = new AndroidPreferences();
        assertTrue(reloaded.getBool("sound", false));
        assertEquals(0.25, reloaded.getDouble("ratio", 0), 0);
        assertEquals(0.5f, reloaded.getFloat("volume", 0), 0);
        assertEquals(7, reloaded.getInt("level", 0));
        assertEquals(1L << 40, reloaded.getLong("coins", 0));
        assertEquals("echo", reloaded.getString("name", ""));
        assertFalse(reloaded.hasKey("gone"));
        String[] keys = reloaded.allKeys();
        Arrays.sort(keys);
        assertArrayEquals(new String[] {"coins", "level", "name", "ratio", "sound", "volume"}, keys);

        reloaded.acceptVisitor(5);
        // Sorted first, because the order in which keys are visited is not asserted.
        Collections.sort(ShadowAndroidPreferences.visited);
        // 1L << 40 is 1099511627776; each string begins with the handle 5 that was passed to
        // acceptVisitor.
        assertEquals(Arrays.asList("5 bool sound=true", "5 double ratio=0.25", "5 float volume=0.5", "5 int level=7",
            "5 long coins=1099511627776", "5 string name=echo"), ShadowAndroidPreferences.visited);

        reloaded.clear();
        reloaded.commit();
        // clear only takes effect on commit, after which a new instance finds no keys.
        assertEquals(0, new AndroidPreferences().allKeys().length);
    }

    @Test
    public void storedKeysCarryThePrefixAndOnlyListedDoublesReadBackAsDoubles() {
        AndroidPreferences preferences = new AndroidPreferences();
        preferences.setDouble("ratio", 1.5);
        preferences.setLong("coins", 3L);
        preferences.commit();

        // Reads the backing file directly to check the stored layout: each key carries the "zf3_"
        // prefix, and the double keys are kept in the "doubles" string set.
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("zf3_prefs", Context.MODE_PRIVATE);
        // A double is stored as a long holding its raw bits, so only the "doubles" list tells the
        // two types apart.
        assertEquals(Double.doubleToRawLongBits(1.5), stored.getLong("zf3_ratio", 0));
        assertEquals(3L, stored.getLong("zf3_coins", 0));
        assertEquals(Collections.singleton("ratio"), stored.getStringSet("doubles", null));

        AndroidPreferences reloaded = new AndroidPreferences();
        assertEquals(1.5, reloaded.getDouble("ratio", 0), 0);
        // A key listed as a double reads as a long only as the default, 0, and the reverse holds
        // for the long "coins".
        assertEquals(0, reloaded.getLong("ratio", 0));
        assertEquals(3L, reloaded.getLong("coins", 0));
        assertEquals(0, reloaded.getDouble("coins", 0), 0);

        // Erasing takes the key off the double list, so a long stored under it later stays a long.
        reloaded.erase("ratio");
        reloaded.setLong("ratio", 4L);
        reloaded.commit();
        assertEquals(4L, new AndroidPreferences().getLong("ratio", 0));
    }

    @Test
    public void longSetOverADoubleReadsBackAsALong() {
        AndroidPreferences preferences = new AndroidPreferences();
        preferences.setDouble("ratio", 1.5);
        preferences.commit();

        AndroidPreferences reloaded = new AndroidPreferences();
        // Setting a long over a key stored as a double takes it off the double list, so a fresh
        // instance reads 4 as a long and the double only as its default.
        reloaded.setLong("ratio", 4L);
        reloaded.commit();

        AndroidPreferences again = new AndroidPreferences();
        assertEquals(4L, again.getLong("ratio", 0));
        assertEquals(0, again.getDouble("ratio", 0), 0);
    }
}
