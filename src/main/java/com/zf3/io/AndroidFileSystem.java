/*
 * Answers file and asset queries through the global Context from ServiceLocator. Each method that
 * needs that context returns false or null when it is absent, and fileExists checks the filesystem
 * directly.
 */
package com.zf3.io;

import android.content.Context;
import android.content.res.AssetManager;

import com.zf3.core.ServiceLocator;

import java.io.File;
import java.io.IOException;

public class AndroidFileSystem {
    public boolean assetExists(String name) {
        Context globalContext = ServiceLocator.instance().getGlobalContext();

        if (globalContext == null) {
            return false;
        }

        AssetManager assetManager = globalContext.getAssets();

        try {
            // Opening is the existence test: an IOException from open means there is no such
            // asset, and the opened stream is closed at once.
            assetManager.open(name).close();
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    public Object assetManager() {
        Context globalContext = ServiceLocator.instance().getGlobalContext();

        if (globalContext == null) {
            return null;
        }

        return globalContext.getAssets();
    }

    public String cachesDirectory() {
        Context globalContext = ServiceLocator.instance().getGlobalContext();

        if (globalContext == null) {
            return null;
        }

        return globalContext.getCacheDir().getAbsolutePath();
    }

    public boolean fileExists(String absolutePath) {
        // Needs no Context; a relative path is resolved against the process's working directory.
        return new File(absolutePath).exists();
    }

    public String filesDirectory() {
        Context globalContext = ServiceLocator.instance().getGlobalContext();

        if (globalContext == null) {
            return null;
        }

        return globalContext.getFilesDir().getAbsolutePath();
    }
}
