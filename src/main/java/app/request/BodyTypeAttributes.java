/*
 * Exposes one shared AttributeKey named BodyTypeAttributeKey, created once and returned on every
 * call.
 */
package app.request;

import attributes.AttributeKey;

public abstract class BodyTypeAttributes {
    private static final AttributeKey bodyTypeKey = new AttributeKey("BodyTypeAttributeKey");

    public static final AttributeKey getBodyTypeKey() {
        return bodyTypeKey;
    }
}
