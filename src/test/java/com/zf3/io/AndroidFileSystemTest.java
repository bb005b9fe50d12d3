/*
 * Checks that AndroidFileSystem reads assets and its cache and files directories from the global
 * context held by the ServiceLocator at call time, and answers false or null when none is set. The
 * same instance is used before and after the context is set, so the context has to be looked up on
 * each call and not at construction.
 */
package com.zf3.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zf3.core.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidFileSystemTest {
    @After
    public void tearDown() {
        // Cleared so later tests start with no global context, which the first assertions here
        // depend on.
        ServiceLocator.instance().setGlobalContext(null);
    }

    @Test
    public void answersFromTheGlobalContextAndNothingWithoutIt() {
        AndroidFileSystem fileSystem = new AndroidFileSystem();
        // Without a context the answer is false, even for an asset that the same call finds once
        // the context is set.
        assertFalse(fileSystem.assetExists("images/android-logo-mask.png"));
        assertNull(fileSystem.filesDirectory());

        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.instance().setGlobalContext(app);

        assertTrue(fileSystem.assetExists("images/android-logo-mask.png"));
        assertFalse(fileSystem.assetExists("missing.bin"));
        assertSame(app.getAssets(), fileSystem.assetManager());
        assertEquals(app.getCacheDir().getAbsolutePath(), fileSystem.cachesDirectory());
        assertEquals(app.getFilesDir().getAbsolutePath(), fileSystem.filesDirectory());
        // fileExists works on plain paths: the files directory exists, and a name under it that
        // was never created does not.
        assertTrue(fileSystem.fileExists(fileSystem.filesDirectory()));
        assertFalse(fileSystem.fileExists(fileSystem.filesDirectory() + "/missing"));
    }
}
