/*
 * Kotlin serialization serializer for kotlin.Boolean, shared as a single instance with a primitive
 * BOOLEAN descriptor. serialize unboxes the value and writes it with encodeBoolean, and
 * deserialize leaves the reading to the decoder.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class BooleanSerializer implements KSerializer {

    public static final BooleanSerializer instance;
    public static final BooleanDescriptor descriptor;

    static {
        instance = new BooleanSerializer();
        descriptor = new BooleanDescriptor("kotlin.Boolean", PrimitiveKinds.BOOLEAN);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A null value fails here with NullPointerException, and a non-Boolean value with
        // ClassCastException.
        boolean b = (Boolean) value;
        encoder.encodeBoolean(b);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.u();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
