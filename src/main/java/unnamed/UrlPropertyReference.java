/*
 * Reference to a local property named url with no receiver; get reads the value by calling its
 * getter.
 */
package unnamed;

public class UrlPropertyReference extends LocalPropertyReference {
    public UrlPropertyReference(Class owner) {
        super(CallableRef.NO_RECEIVER, owner, "url", "<v#0>", 0);
    }

    @Override
    public Object get() {
        return getGetter().call();
    }

    public UrlPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
