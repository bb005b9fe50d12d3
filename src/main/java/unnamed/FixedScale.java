/*
 * Scale strategy that ignores both sizes and always returns the factors 1 and 1 packed together;
 * all instances are equal and share one hash.
 */
package unnamed;

public final class FixedScale implements ScaleStrategy {
    @Override
    public final long computeScale(long srcSize, long dstSize) {
        return ScaleFactors.pack(1.0f, 1.0f);
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof FixedScale) && Float.compare(1.0f, 1.0f) == 0);
    }

    public final int hashCode() {
        return Float.floatToIntBits(1.0f);
    }

    public final String toString() {
        return "FixedScale(value=1.0)";
    }
}
