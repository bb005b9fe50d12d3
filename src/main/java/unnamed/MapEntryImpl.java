/*
 * An immutable key-value pair implementing Map.Entry: setValue always throws, and equality and
 * hashing compare key and value with null-safe checks.
 */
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
        Object key = this.key;
        int valueHash = 0;
        // The hash is 31 times the key's hash plus the value's hash, with null counting as 0; a
        // key hash of 2 and a value hash of 5 give 67.
        int keyHash = (key == null ? 0 : key.hashCode()) * 31;
        Object value = this.value;
        if (value != null) {
            valueHash = value.hashCode();
        }
        return keyHash + valueHash;
    }

    @Override
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final String toString() {
        return "MapEntry(key=" + this.key + ", value=" + this.value + ")";
    }

    public final boolean equals(Object obj) {
        boolean equal;
        if (this == obj) {
            return true;
        }
        // Only other MapEntryImpl instances can be equal, so a different Map.Entry type holding
        // the same key and value compares false.
        if (!(obj instanceof MapEntryImpl)) {
            return false;
        }
        MapEntryImpl other = (MapEntryImpl) obj;
        if (PackingUtil.areEqual(this.key, other.key)) {
            equal = PackingUtil.areEqual(this.value, other.value);
        } else {
            equal = false;
        }
        return equal;
    }
}
