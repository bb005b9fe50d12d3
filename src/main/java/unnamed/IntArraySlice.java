/*
 * Presents the int range [start, end) of a backing array as a fixed-size List of Integer, boxing
 * on reads and unboxing on writes. Indexes passed in are relative to start. Searches walk raw
 * array positions and subtract start back out. subList and set work on the same array, so a write
 * through any slice shows in every slice and in the array.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArraySlice extends AbstractList implements RandomAccess, Serializable {
    public final int[] array;
    public final int start;
    public final int end;

    public IntArraySlice(int[] array, int start, int end) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    public Object get(int index) {
        // Index is relative: in a slice with start 2, get(0) reads array[2]; it is checked against
        // size() first.
        Checks.checkElementIndex(index, size());
        return Integer.valueOf(this.array[this.start + index]);
    }

    public boolean contains(Object obj) {
        if (obj instanceof Integer) {
            int value = ((Integer) obj).intValue();
            for (int pos = this.start; pos < this.end; pos++) {
                if (this.array[pos] == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public int indexOf(Object obj) {
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            int from = this.start;
            int to = this.end;
            for (int pos = from; pos < to; pos++) {
                if (this.array[pos] == intValue) {
                    int offset = this.start;
                    // pos never drops below start here, so this yields the slice index: array [7,
                    // 8, 9, 8] with start 1 and end 4 gives indexOf(8) = 0 and lastIndexOf(8) = 2.
                    return pos >= offset ? pos - offset : -1;
                }
            }
        }
        return -1;
    }

    public int lastIndexOf(Object obj) {
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            for (int i = this.end - 1; i >= this.start; i--) {
                if (this.array[i] == intValue) {
                    int offset = this.start;
                    return i >= offset ? i - offset : -1;
                }
            }
        }
        return -1;
    }

    public boolean isEmpty() {
        return false;
    }

    public List subList(int fromIndex, int toIndex) {
        Checks.checkPositionIndexes(fromIndex, toIndex, size());
        // An empty range returns the shared empty list instead of a zero-length slice.
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        int[] values = this.array;
        int offset = this.start;
        // Relative bounds shift by start: start 2 with subList(1, 3) covers array positions 3 and
        // 4.
        return new IntArraySlice(values, fromIndex + offset, offset + toIndex);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntArraySlice)) {
            // Non-slices fall back to the AbstractList element-wise comparison.
            return super.equals(obj);
        }
        IntArraySlice intArraySlice = (IntArraySlice) obj;
        int size = size();
        if (intArraySlice.size() != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (this.array[this.start + i] != intArraySlice.array[intArraySlice.start + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same formula as List.hashCode, since an Integer hashes to its own value, so a slice
     * hashes equal to any List holding the same ints.
     */
    public int hashCode() {
        int i = 1;
        for (int pos = this.start; pos < this.end; pos++) {
            i = (i * 31) + this.array[pos];
        }
        return i;
    }

    public int size() {
        return this.end - this.start;
    }

    public String toString() {
        // The buffer is presized at about five characters per element.
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        sb.append(this.array[this.start]);
        int i = this.start;
        while (true) {
            i++;
            int limit = this.end;
            if (i < limit) {
                sb.append(", ");
                sb.append(this.array[i]);
            } else {
                sb.append(']');
                return sb.toString();
            }
        }
    }

    public Object set(int index, Object obj) {
        Integer num = (Integer) obj;
        Checks.checkElementIndex(index, size());
        int pos = this.start + index;
        int[] values = this.array;
        int old = values[pos];
        // Throws on a null element before the array is touched.
        num.getClass();
        values[pos] = num.intValue();
        return Integer.valueOf(old);
    }
}
