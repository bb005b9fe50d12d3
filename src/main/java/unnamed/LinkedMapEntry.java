/*
 * An immutable map entry that also carries previous and next links, so entries can be chained in a
 * doubly linked list. Equality, hashing and printing depend only on the key and value.
 */
package unnamed;

import java.util.Map;

public final class LinkedMapEntry implements Map.Entry
{
    public final Object key, value;
    /**
     * Mutable list links. equals and hashCode ignore them, so relinking an entry does not change
     * its identity in a hash set.
     */
    public LinkedMapEntry previous, next;

    public LinkedMapEntry(Object key, Object value)
    {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object == this) return true;
        if (!(object instanceof LinkedMapEntry)) return false;

        LinkedMapEntry entry = (LinkedMapEntry) object;

        // Only another LinkedMapEntry can compare equal. A null key or value here throws a
        // NullPointerException.
        return this.key.equals(entry.key) && this.value.equals(entry.value);
    }

    @Override
    public final Object getKey()
    {
        return this.key;
    }

    @Override
    public final Object getValue()
    {
        return this.value;
    }

    @Override
    public final int hashCode()
    {
        // XOR of the two hashes, so swapping key and value gives the same hash.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object value)
    {
        // The value is final, so any attempt to replace it fails.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString()
    {
        return this.key + "=" + this.value;
    }
}
