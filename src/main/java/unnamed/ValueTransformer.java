/*
 * Base value accessor over a fixed, non-null data object; subclasses supply decoding, encoding, a
 * default value and a context-aware transform.
 */
package unnamed;

public abstract class ValueTransformer implements ValueAccessor {
    public final Object data;

    public ValueTransformer(Object value) {
        value.getClass();
        this.data = value;
    }

    public abstract Object decode(ValueSource valueSource);

    public abstract Object encode(ValueSource valueSource, Object value);

    public abstract Object produceDefault();

    public abstract Object transformWithContext(Object value, ContinuationImpl continuation);
}
