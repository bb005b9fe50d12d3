/*
 * Keeps a queue of values per key, seeded from a copy of the given map, plus per-key lists of
 * change callbacks added by register.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class MultiValueStore implements StateStore {
    public final LinkedHashMap store;
    public final LinkedHashMap pending;

    public MultiValueStore(LinkedHashMap map) {
        if (map != null) {
            this.store = new LinkedHashMap(map);
        } else {
            this.store = new LinkedHashMap();
        }
        this.pending = new LinkedHashMap();
    }

    public final Registration register(String key, NoArgFunction onChange) {
        // A blank key is rejected through Assertions2.fail and yields null instead of a
        // registration.
        if (TextUtils2.isBlank(key)) {
            Assertions2.fail("Registered key is empty or blank");
            return null;
        }

        List listeners = (List) this.pending.get(key);
        if (listeners == null) {
            listeners = new ArrayList();
            this.pending.put(key, listeners);
        }

        listeners.add(onChange);
        return new FloorResult(this, key, onChange, (byte) 15);
    }

    public final boolean isUsable(Object x) {
        return MeasurementBase.isSupported(x);
    }

    public final Object poll(String key) {
        List values = (List) this.store.remove(key);
        if (values != null && !values.isEmpty()) {
            if (values.size() > 1) {
                // The rest goes back as a view over the same list: [x, y, z] returns x and leaves
                // [y, z]; a one-element list leaves the key removed.
                this.store.put(key, values.subList(1, values.size()));
            }

            return values.get(0);
        } else {
            return null;
        }
    }
}
