/*
 * Holds an in-memory map of typed values that is loaded from a Play Games snapshot and exposed to
 * native code through getters, setters and a visitor that reports each entry to a native callback.
 * syncState tracks loading: 1 waiting, 2 loading after synchronize queues a StorageTask on the UI
 * thread, and 3 ready after onSnapshotLoaded deserializes the snapshot bytes into the map and
 * calls onReady. A completed sign-in starts a load only while one is waiting; sign-out empties the
 * map and returns to 1. Setters and erase only change the map, while commit and clear queue
 * another StorageTask on the UI thread. Most accessors synchronize on the instance so the map is
 * not replaced while being read.
 */
package com.zf3.cloud;

import android.app.Activity;

import com.google.android.gms.games.snapshot.Snapshot;
import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.googleplayservices.PlayGamesAccessPoint;
import com.zf3.googleplayservices.events.PlayGamesSignInCompleted;
import com.zf3.googleplayservices.events.PlayGamesSignOutRequested;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import unnamed.StorageTask;
import unnamed.ValueEntry;
import unnamed.HashUtil;
import unnamed.SwitchCaseMapping;

public class GoogleSaveGamesBridge
{
	/**
	 * If the player is not signed in, synchronize only logs and the state stays 1 until a sign-in
	 * event arrives.
	 */
	public GoogleSaveGamesBridge(final long nativeHandle)
	{
        this.nativeHandle = nativeHandle;

        EventBus.getDefault().register(this);

        values = new HashMap<>();
        synchronize();
	}

	/**
	 * Reports every entry to the native callback for its type, using the handle passed in rather
	 * than the field. Type codes pass through SwitchCaseMapping.valueType before matching; an
	 * unmatched code is logged and the walk continues.
	 */
	public synchronized void acceptVisitor(final long nativeHandle)
    {
        for (final Map.Entry<String, ValueEntry> entry : values.entrySet())
        {
            final String key = entry.getKey();
            final ValueEntry valueEntry = entry.getValue();

            switch (SwitchCaseMapping.valueType(valueEntry.type))
            {
                case 1:
                    onBool(nativeHandle, key, (boolean)valueEntry.value);
                    break;
                case 2:
                    onInt(nativeHandle, key, (int)valueEntry.value);
                    break;
                case 3:
                    onLong(nativeHandle, key, (long)valueEntry.value);
                    break;
                case 4:
                    onFloat(nativeHandle, key, (float)valueEntry.value);
                    break;
                case 5:
                    onDouble(nativeHandle, key, (double)valueEntry.value);
                    break;
                case 6:
                    onString(nativeHandle, key, (String)valueEntry.value);
                    break;
                default:
                    ZLog.error(TAG, "Value of unknown type " + valueEntry.type + " for key [" + key + "].");
                    break;
            }
        }
    }

	/**
	 * Returns a copy of the keys, so later changes to the map do not affect the array.
	 */
	public synchronized String[] allKeys()
    {
        return values.keySet().toArray(new String[0]);
    }

	/**
	 * Unlike erase and the setters, clear queues a commit at once.
	 */
	public synchronized void clear()
    {
        values.clear();
        commit();
    }

	/**
	 * Not synchronized; it returns as soon as the task is queued, and the task runs later on the
	 * UI thread.
	 */
	public void commit()
    {
        final Activity activity = ServiceLocator.instance().getActivity();
        activity.runOnUiThread(new StorageTask(this, (byte) 1));
    }

	public synchronized void erase(final String key)
    {
        values.remove(key);
    }

	/**
	 * The getters use the stored type codes that the setters write: 2 bool, 3 int, 4 long, 5
	 * float, 6 double, 7 string. A missing key or a different code yields the default; after
	 * setInt("coins", 5), getLong("coins", 0) logs a mismatch and returns 0.
	 */
	public synchronized boolean getBool(final String key, final boolean defaultValue)
    {
        final Boolean val = (Boolean)getTypedValue(2, key);
        return val != null ? val : defaultValue;
    }

	public synchronized double getDouble(final String key, final double defaultValue)
    {
        final Double val = (Double)getTypedValue(6, key);
        return val != null ? val : defaultValue;
    }

	public synchronized float getFloat(final String key, final float defaultValue)
    {
        final Float val = (Float)getTypedValue(5, key);
        return val != null ? val : defaultValue;
    }

	public synchronized int getInt(final String key, final int defaultValue)
    {
        final Integer val = (Integer)getTypedValue(3, key);
        return val != null ? val : defaultValue;
    }

	public synchronized long getLong(final String key, final long defaultValue)
    {
        final Long val = (Long)getTypedValue(4, key);
        return val != null ? val : defaultValue;
    }

    public synchronized String getString(final String key, final String defaultValue)
    {
        final String val = (String)getTypedValue(7, key);
        return val != null ? val : defaultValue;
    }

	public synchronized boolean hasKey(final String key)
    {
        return values.containsKey(key);
    }

	/**
	 * True only after a load has finished and while Play Games still reports the player as signed
	 * in.
	 */
	public synchronized boolean isAvailable()
    {
        return syncState == 3 && ServiceLocator.instance().get(PlayGamesAccessPoint.class).signedIn();
    }

	/**
	 * A setter replaces any entry under the key regardless of its earlier type; a getter for the
	 * old type then returns its default.
	 */
	public synchronized void setBool(final String key, final boolean value)
    {
        values.put(key, createValueEntry(2, value));
    }

	public synchronized void setDouble(final String key, final double value)
    {
        values.put(key, createValueEntry(6, value));
    }

	public synchronized void setFloat(final String key, final float value)
    {
        values.put(key, createValueEntry(5, value));
    }

	public synchronized void setInt(final String key, final int value)
    {
        values.put(key, createValueEntry(3, value));
    }

	public synchronized void setLong(final String key, final long value)
    {
        values.put(key, createValueEntry(4, value));
    }

	/**
	 * A null value is stored as an entry, but getString then returns the default because the
	 * stored value is null.
	 */
	public synchronized void setString(final String key, final String value)
    {
        values.put(key, createValueEntry(7, value));
    }

	/**
	 * Leaves syncState untouched when not signed in. State 2 is set before the task is queued so
	 * that onSnapshotLoaded accepts the result; calling this when already ready drops isAvailable
	 * to false until the reload completes.
	 */
	public synchronized void synchronize()
    {
        if (!ServiceLocator.instance().get(PlayGamesAccessPoint.class).signedIn())
        {
            ZLog.error(TAG, "Not signed in.");
            return;
        }

        syncState = 2;
        final Activity activity = ServiceLocator.instance().getActivity();
        activity.runOnUiThread(new StorageTask(this, (byte) 0));
    }

	@Subscribe
    public final void onSignInCompleted(PlayGamesSignInCompleted event)
    {
        // Only a pending state (1) triggers a load, so a sign-in during loading or after ready
        // does not start a second one.
        if (event.signedIn && syncState == 1)
            synchronize();
    }

	@Subscribe
    public final synchronized void onSignOutRequested(PlayGamesSignOutRequested event)
    {
        // Because the state leaves 2, a snapshot load still in flight is discarded when it
        // arrives.
        values.clear();
        syncState = 1;
    }

	public final void onSnapshotLoaded(Snapshot snapshot)
    {
        // Drops results nobody waits for, for example after a sign-out reset the state to 1.
        if (syncState != 2)
        {
            ZLog.debug(TAG, "Snapshot loading finished but no one needs that anymore");
            return;
        }

        synchronized (this)
        {
            if (snapshot != null)
            {
                try
                {
                    // Replaces the whole map, so values set before the load finished are lost.
                    // Unreadable contents become an empty map and still lead to the ready state.
                    values = deserializeStorage(snapshot.getSnapshotContents().readFully());
                }
                catch (final IOException e)
                {
                    ZLog.errorWithThrowable(TAG, "Couldn't read snapshot contents: ", e);
                    syncState = 1;
                    return;
                }
            }
            else
            {
                // A failed load leaves the storage not ready, so commit() can't overwrite the save.
                syncState = 1;
                return;
            }
        }
        // Set after the lock is released, followed by the native ready callback with the current
        // handle.
        syncState = 3;
        onReady(nativeHandle);
    }

	/**
	 * Stops event handling and zeroes the handle that later calls to onReady receive.
	 */
	public final synchronized void cleanup()
    {
        EventBus.getDefault().unregister(this);
        nativeHandle = 0;
    }

    /**
     * Does not lock by itself; the getters that call it hold the instance monitor. Codes are
     * mapped to type names only for the warning; the comparison uses the raw stored code.
     */
    public final Object getTypedValue(int type, final String key) {
        final ValueEntry entry = values.get(key);
        if (entry == null)
            return null;
        if (entry.type != type) {
            String requestedType;
            String actualType;

            type = SwitchCaseMapping.valueType(type);
            switch (type) {
                case 1:
                    requestedType = "bool";
                    break;
                case 2:
                    requestedType = "int32";
                    break;
                case 3:
                    requestedType = "int64";
                    break;
                case 4:
                    requestedType = "float";
                    break;
                case 5:
                    requestedType = "double";
                    break;
                case 6:
                    requestedType = "string";
                    break;
                default:
                    requestedType = "UNDEF";
                    break;
            }

            type = SwitchCaseMapping.valueType(entry.type);
            switch (type) {
                case 1:
                    actualType = "bool";
                    break;
                case 2:
                    actualType = "int32";
                    break;
                case 3:
                    actualType = "int64";
                    break;
                case 4:
                    actualType = "float";
                    break;
                case 5:
                    actualType = "double";
                    break;
                case 6:
                    actualType = "string";
                    break;
                default:
                    actualType = "UNDEF";
                    break;
            }

            ZLog.warning(TAG, HashUtil.join("Value type mismatch for key [", key, "], requested ", requestedType, ", actual ").append(actualType).toString());
            return null;
        }
        return entry.value;
    }

    /**
     * Any failure, including content that is not a HashMap, is logged and returns an empty map,
     * never null. Entries are not checked, so a wrong entry type surfaces later when one is read.
     */
    public static HashMap deserializeStorage(final byte[] buffer)
    {
        //explicit cast needed
        HashMap map = null;
        try
        {
            final ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(buffer));
            map = (HashMap)stream.readObject();
        }
        catch (Exception e)
        {
            ZLog.errorWithThrowable(TAG, "Couldn't read serialized storage.", e);
        }

        if (map == null)
            map = new HashMap();
        return map;
    }

    /**
     * Does not check that the value matches the type code; the callers above pass matching pairs.
     */
    public static ValueEntry createValueEntry(final int type, final Object value)
    {
        final ValueEntry valueEntry = new ValueEntry();
        valueEntry.type = type;
        valueEntry.value = value;

        return valueEntry;
    }

    //region JNI

    /**
     * Called from Java when the snapshot load finished
     */
    private static native void onReady(final long nativeHandle);

    /**
     * @param key Name of read value
     * @param value Stored value
     */
    private static native void onInt(final long nativeHandle, final String key, final int value);

    /**
     * @param key Name of read value
     * @param value Stored value
     */
    private static native void onLong(final long nativeHandle, final String key, final long value);

    /**
     * @param key Name of read value
     * @param value Stored value
     */
    private static native void onFloat(final long nativeHandle, final String key, final float value);

    /**
     * @param key Name of read value
     * @param value Stored value
     */
    private static native void onDouble(final long nativeHandle, final String key, final double value);

    /**
     * @param key Name of read value
     * @param value Stored value
     */
    private static native void onBool(final long nativeHandle, final String key, final boolean value);

    /**
     * @param key Name of read value
     * @param value Stored value
     */
    private static native void onString(final long nativeHandle, final String key, final String value);

    //endregion

    private static final String TAG = "CloudStorage";

    //contains ValueEntry values
    public HashMap<String, ValueEntry> values;
	/**
	 * Handle passed to onReady after a load; cleanup sets it to 0.
	 */
	public long nativeHandle;
	// 1 - load pending, 2 - loading, 3 - ready
	public int syncState = 1;
}
