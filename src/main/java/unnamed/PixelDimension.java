/*
 * An immutable, strictly positive pixel count whose equality, hash and text form all come from px
 * alone.
 */
package unnamed;

public final class PixelDimension extends e50 {
    public final int px;

    /**
     * @param px The number of pixels. Must be greater than 0.
     */
    public PixelDimension(int px) {
        this.px = px;
        // px is assigned before the check. A zero or negative value sends the message to
        // Assertions2.o, and if that returns, throw null raises a NullPointerException, so
        // construction fails.
        if (px <= 0) {
            Assertions2.o("px must be > 0.");
            throw null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof PixelDimension && px == ((PixelDimension) o).px;
    }

    @Override
    public int hashCode() {
        return px;
    }

    @Override
    public String toString() {
        return String.valueOf(px);
    }
}
