// Stand-in for the Ktor client's attribute map.
package unnamed;

public class AttributeMap {
    public Object getOrNull(Object key) {
        return null;
    }
}
