/*
 * Probes at runtime whether Android pieces are present, without failing when they are absent.
 * hasAndroidComponents and newAndroidComponents read a static field of AndroidComponentsImpl, so a
 * missing class becomes an error they catch. hasMainLooper reaches android.os.Looper only by
 * reflection. MainThreadSupport calls hasMainLooper and then newAndroidComponents to build its
 * shared instance.
 */
package app.mainthread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class AndroidComponentsLoader {
    public static boolean hasAndroidComponents() {
        try {
            // Lets the checked ClassNotFoundException be caught below
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Reading the field forces the class to load
            int marker = AndroidComponentsImpl.d;
            return true;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            return false;
        }
    }

    public static MainThreadSupport newAndroidComponents() {
        try {
            // Reading the field forces the class to load
            int marker = AndroidComponentsImpl.d;
            // Null argument arrays pick and call the public no-argument constructor. Any
            // throwable, including a failed cast to MainThreadSupport, yields null.
            return (MainThreadSupport) AndroidComponentsImpl.class.getConstructor(null).newInstance(null);
        } catch (Throwable th) {
            return null;
        }
    }

    public static boolean hasMainLooper() {
        try {
            final Class<?> looperClass = Class.forName("android.os.Looper");
            final Method getMainLooperMethod = looperClass.getDeclaredMethod("getMainLooper", new Class[]{});
            // True only when getMainLooper returns non-null. The four reflective exceptions caught
            // below all map to false.
            return getMainLooperMethod.invoke(null, new Object[]{}) != null;
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoSuchMethodException e2) {
            return false;
        } catch (IllegalAccessException e3) {
            return false;
        } catch (InvocationTargetException e4) {
            return false;
        }
    }
}
