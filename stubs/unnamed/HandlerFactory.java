// Stand-in for kotlinx.coroutines' handler dispatcher factory.
package unnamed;

public class HandlerFactory {
}
