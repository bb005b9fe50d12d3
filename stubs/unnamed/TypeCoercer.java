// Stand-in for a JSON value coercer (EventBridge's unreached parts).
package unnamed;

public class TypeCoercer {
    public Float asFloat(Object value) {
        return null;
    }

    public Integer asInteger(Object value) {
        return null;
    }

    public String asString(Object value) {
        return null;
    }
}
