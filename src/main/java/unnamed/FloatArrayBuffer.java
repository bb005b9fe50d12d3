/*
 * Growable float array; toArray copies only the first size entries.
 */
package unnamed;

import java.util.Arrays;

public final class FloatArrayBuffer extends PrimitiveArrayBuffer
{
    public float[] values;
    public int size;

    @Override
    public final Object toArray()
    {
        return Arrays.copyOf(values, size);
    }

    @Override
    public final void ensureCapacity(int size)
    {
        if(values.length >= size) return;

        // Grows to at least double: length 4 asked for 5 becomes 8, and asked for 20 becomes 20;
        // size itself is not changed.
        int newCapacity = values.length * 2;
        if(size < newCapacity) size = newCapacity;

        values = Arrays.copyOf(values, size);
    }

    @Override
    public final int getSize()
    {
        return size;
    }
}
