/*
 * Encoder picked by mode: mode 1 writes a Map.Entry as its key and value fields into an
 * EncoderContext; any other mode throws MissingEncoderException naming the object's class.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class ObjectEncoder implements ValueEncoder {
    public final byte mode;

    public ObjectEncoder(byte mode) {
        this.mode = mode;
    }

    public final void encode(Object object, Object output) throws IOException {
        switch (mode) {
            case 1:
                // These casts fail for any other object or output type.
                Map.Entry entry = (Map.Entry) object;
                EncoderContext context = (EncoderContext) output;
                context.add(MapEntryFields.KEY, entry.getKey());
                context.add(MapEntryFields.VALUE, entry.getValue());
                break;
            default:
                throw new MissingEncoderException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
        }

    }
}
