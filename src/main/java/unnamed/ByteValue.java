/*
 * Wraps a single byte by passing it to the Assertions constructor.
 */
package unnamed;

public final class ByteValue extends Assertions {
    public ByteValue(byte b) {
        super(b);
    }
}
