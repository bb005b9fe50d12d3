/*
 * Finds an instance of sun.misc.Unsafe by reflection: it makes each declared field of the Unsafe
 * class accessible, reads it as a static field and returns the first value that is an Unsafe. The
 * kinds differ only when no field holds one.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Finds the sun.misc.Unsafe singleton by scanning its static fields; kind 0 fails when none is found,
 * the other kinds return null.
 */
public final class UnsafeLocator implements PrivilegedExceptionAction {
    public final byte kind;

    public UnsafeLocator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        switch (kind) {
            case 0:
                Field[] declaredFields = Unsafe.class.getDeclaredFields();
                for (Field field : declaredFields) {
                    // Needed so that private fields can be read; this may throw if the runtime
                    // denies access.
                    field.setAccessible(true);
                    Object obj = field.get(null);
                    if (Unsafe.class.isInstance(obj)) {
                        return Unsafe.class.cast(obj);
                    }
                }
                // Kind 0 reports a missing instance with NoSuchFieldError, while kind 1 and every
                // other value return null.
                throw new NoSuchFieldError("the Unsafe");
            case 1:
                for (Field field : Unsafe.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object obj = field.get(null);
                    if (Unsafe.class.isInstance(obj)) {
                        return Unsafe.class.cast(obj);
                    }
                }
                return null;
            default:
                for (Field field : Unsafe.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object obj = field.get(null);
                    if (Unsafe.class.isInstance(obj)) {
                        return Unsafe.class.cast(obj);
                    }
                }
                return null;
        }
    }
}
