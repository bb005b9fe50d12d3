// Stand-in for Firebase components' component container.
package unnamed;

public interface ComponentSource {
    Object getInstance(QualifiedType type);
}
