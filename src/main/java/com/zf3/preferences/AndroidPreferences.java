/*
 * Keeps an in-memory map of preferences loaded from the "zf3_prefs" SharedPreferences file, and
 * mirrors every setter, erase and clear into one shared editor that reaches storage only when
 * commit is called. On disk keys carry a "zf3_" prefix, while in memory and in the public API they
 * do not. SharedPreferences has no double type, so doubles are stored as raw long bits and their
 * unprefixed keys are listed in a string set under "doubles", which the constructor uses to turn
 * those longs back into doubles. acceptVisitor hands each in-memory entry to the native callback
 * that matches its runtime type.
 */
package com.zf3.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zf3.core.ServiceLocator;
import com.zf3.core.ZLog;
import com.zf3.preferences.events.PreferencesCommitBegin;
import com.zf3.preferences.events.PreferencesCommitEnd;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import unnamed.StringUtils2;
import org.greenrobot.eventbus.EventBus;

public class AndroidPreferences
{
    public AndroidPreferences()
    {
        Context context = ServiceLocator.instance().getGlobalContext();
        SharedPreferences preferences = context.getSharedPreferences("zf3_prefs", Context.MODE_PRIVATE);
        // One editor is created here and reused, so changes from all setters pile up until commit
        // applies them together.
        editor = preferences.edit();
        // Copied into a new set because this set is later changed by setDouble, setLong, erase and
        // clear, and the set returned by getStringSet is not meant to be modified.
        doubleKeys = new HashSet<>(preferences.getStringSet("doubles", new HashSet<>()));
        values = new HashMap<>();

        // Doubles are stored as raw long bits; their keys are listed under "doubles".
        Map<String, ?> entries = preferences.getAll();
        for(Map.Entry<String, ?> e : entries.entrySet())
        {
            String key = e.getKey();
            // The bookkeeping entry is skipped so it never shows up as a preference.
            if(key.equals("doubles"))
                continue;

            // Every other stored key is taken to start with "zf3_", and its first four characters
            // are dropped, e.g. "zf3_volume" becomes "volume", matching keyWithPrefix.
            int noPrefixLength = "zf3_".length();
            String noPrefixKey = key.substring(noPrefixLength);

            Object value = e.getValue();
            // A Long is decoded only when its key is listed, so setLong values come back as longs;
            // the instanceof check also ignores a listing left over after the key was rewritten
            // with a non-long type.
            if(value instanceof Long && doubleKeys.contains(noPrefixKey))
            {
                double v = Double.longBitsToDouble((long) value);
                values.put(noPrefixKey, v);
            }
            else
                values.put(noPrefixKey, value);
        }
    }

    /**
     * Entries are visited in HashMap order, which is unspecified, and the handle is passed
     * unchanged to each callback.
     */
    public void acceptVisitor(long nativeHandle)
    {
        for(Map.Entry<String, Object> e : values.entrySet())
        {
            String key = e.getKey();
            Object value = e.getValue();
            if(value instanceof Integer)
                onInt(nativeHandle, key, (int) value);
            else if(value instanceof String)
                onString(nativeHandle, key, (String) value);
            else if(value instanceof Boolean)
                onBool(nativeHandle, key, (boolean) value);
            else if(value instanceof Float)
                onFloat(nativeHandle, key, (float) value);
            else if(value instanceof Long)
                onLong(nativeHandle, key, (long) value);
            else if(value instanceof Double)
                onDouble(nativeHandle, key, (double) value);
            else
            {
                // Any other stored type, such as a string set, is logged and skipped rather than
                // sent to native code.
                String message = StringUtils2.concat("Value of unknown type [", value.getClass().toString(), "] for key [", key, "].");
                ZLog.error("Preferences", message);
            }
        }
    }

    public String[] allKeys()
    {
        // Returns the unprefixed keys in a new array.
        return values.keySet().toArray(new String[0]);
    }

    public void clear()
    {
        values.clear();
        doubleKeys.clear();
        // On Android an editor's clear is applied before its other pending puts, so values set
        // after clear and before commit survive the commit.
        editor.clear();
    }

    public void commit()
    {
        // Subscribers see Begin before the doubles list is written and End after apply returns.
        EventBus.getDefault().post(new PreferencesCommitBegin());

        // The doubles list is written only here, so the stored list matches the in-memory set as
        // of this commit.
        editor.putStringSet("doubles", doubleKeys);
        // apply updates the shared in-memory preferences at once and writes to disk
        // asynchronously, so End may be posted before the disk write ends.
        editor.apply();

        EventBus.getDefault().post(new PreferencesCommitEnd());
    }

    /**
     * The key's entry in the stored doubles list is dropped only at the next commit.
     */
    public void erase(String key)
    {
        values.remove(key);
        doubleKeys.remove(key);
        editor.remove(keyWithPrefix(key));
    }

    /**
     * Each getter returns the default when the key is missing or holds another type, with no
     * conversion: after setInt("x", 1), getLong("x", 5) returns 5.
     */
    public boolean getBool(String key, boolean defaultValue)
    {
        Object v = values.get(key);
        return v instanceof Boolean ? (boolean) v : defaultValue;
    }

    public double getDouble(String key, double defaultValue)
    {
        Object v = values.get(key);
        return v instanceof Double ? (double) v : defaultValue;
    }

    public float getFloat(String key, float defaultValue)
    {
        Object v = values.get(key);
        return v instanceof Float ? (float) v : defaultValue;
    }

    public int getInt(String key, int defaultValue)
    {
        Object v = values.get(key);
        return v instanceof Integer ? (int) v : defaultValue;
    }

    public long getLong(String key, long defaultValue)
    {
        Object v = values.get(key);
        return v instanceof Long ? (long) v : defaultValue;
    }

    public String getString(String key, String defaultValue)
    {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public boolean hasKey(String key)
    {
        return values.containsKey(key);
    }

    public void setBool(String key, boolean value)
    {
        values.put(key, value);
        editor.putBoolean(keyWithPrefix(key), value);
    }

    public void setDouble(String key, double value)
    {
        values.put(key, value);
        // Raw bits keep every double exactly, NaN payloads included; 1.0 is stored as
        // 4607182418800017408.
        long binaryVersion = Double.doubleToRawLongBits(value);
        editor.putLong(keyWithPrefix(key), binaryVersion);
        // Listing the key makes the constructor decode the stored long as a double after a reload.
        doubleKeys.add(key);
    }

    public void setFloat(String key, float value)
    {
        values.put(key, value);
        editor.putFloat(keyWithPrefix(key), value);
    }

    public void setInt(String key, int value)
    {
        values.put(key, value);
        editor.putInt(keyWithPrefix(key), value);
    }

    public void setLong(String key, long value)
    {
        values.put(key, value);
        editor.putLong(keyWithPrefix(key), value);
        // Unlisting the key keeps a key that once held a double from being decoded as one after a
        // reload.
        doubleKeys.remove(key);
    }

    public void setString(String key, String value)
    {
        values.put(key, value);
        editor.putString(keyWithPrefix(key), value);
    }

    /**
     * Turns "volume" into "zf3_volume"; the constructor strips exactly this four-character prefix.
     */
    public static String keyWithPrefix(String key)
    {
        return StringUtils2.concat("zf3_", key);
    }

    public final SharedPreferences.Editor editor;
    /**
     * Holds unprefixed keys whose stored long is really a double.
     */
    public final HashSet doubleKeys;
    public final HashMap<String, Object> values;

    /**
     * Called once per entry from acceptVisitor, with the handle it was given.
     */
    private static native void onBool(long nativeHandle, String key, boolean value);
    private static native void onDouble(long nativeHandle, String key, double value);
    private static native void onFloat(long nativeHandle, String key, float value);
    private static native void onInt(long nativeHandle, String key, int value);
    private static native void onLong(long nativeHandle, String key, long value);
    private static native void onString(long nativeHandle, String key, String value);
}
