package unnamed;

import java.util.Map;

public final class MapEntryImpl implements Map.Entry, KotlinMarker {
    public final Object key;
    public final Object value;

    public MapEntryImpl(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    public final int hashCode() {
        Object obj = this.key;
        int iHashCode = 0;
        // A null key or value hashes as 0. For example, key hash 2 and value hash 5 give 2*31+5 =
        // 67.
        int iHashCode2 = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.value;
        if (obj2 != null) {
            iHashCode = obj2.hashCode();
        }
        return iHashCode2 + iHashCode;
    }

    @Override
    public final Object setValue(Object obj) {
        // Entries are read-only; every call throws.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final String toString() {
        return "MapEntry(key=" + this.key + ", value=" + this.value + ")";
    }

    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        // Only another MapEntryImpl can be equal, even if some other Map.Entry holds the same key
        // and value.
        if (!(obj instanceof MapEntryImpl)) {
            return false;
        }
        MapEntryImpl continuation = (MapEntryImpl) obj;
        if (PackingUtil.areEqual(this.key, continuation.key)) {
            z = PackingUtil.areEqual(this.value, continuation.value);
        } else {
            z = false;
        }
        return z;
    }
}
