// Stand-in for Firebase components' component factory.
package unnamed;

public interface ExecutorComponentFactory {
    Object provideExecutor(ComponentSource components);
}
