/*
 * Pairs a name with a payload value; the getClass calls reject null for either at construction.
 */
package unnamed;

public final class NamedPayload {
    public final String name;
    public final PayloadValue value;

    public NamedPayload(String name, PayloadValue value) {
        name.getClass();
        value.getClass();
        this.name = name;
        this.value = value;
    }
}
