// Stand-in for Firebase components' qualified type key.
package unnamed;

public class QualifiedType {
    public QualifiedType(Class qualifier, Class type) {
    }
}
