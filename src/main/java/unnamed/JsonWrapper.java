/*
 * Adds no behavior; it only hands the object to UserType's constructor.
 */
package unnamed;

public final class JsonWrapper extends UserType {

    public JsonWrapper(Object obj) {
        super(obj);
    }
}
